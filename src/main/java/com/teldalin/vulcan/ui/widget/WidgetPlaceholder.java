/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.teldalin.vulcan.ui.widget;

class WidgetPlaceholder {
}
