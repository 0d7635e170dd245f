/*
 * One atlas entry: an image reference with its description text.
 */
package com.teldalin.athena.bean.news;

public class AtlasItemDTOCollectionInfo {

	public String description;
	public String image;
}
