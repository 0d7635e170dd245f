/*
 * Pairs a list of GIF images with an integer net field.
 */
package com.teldalin.athena.bean.news;

import java.util.List;

public class GifData {

	/** gif 图列表 处于无网环境下对象为空 */
	public List<ImageInfo> imageList;
	public int net;
}
