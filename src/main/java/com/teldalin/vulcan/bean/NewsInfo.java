/*
 * Data holder with public fields only: strings for ids, titles and links, two long timestamps,
 * message and layout enums from the shared news beans, and an ImageInfo list. No field is
 * initialised, so imageDTOList and the other references start null.
 */
package com.teldalin.vulcan.bean;

import com.teldalin.athena.bean.news.ImageInfo;
import com.teldalin.athena.bean.news.LayoutInfo;
import com.teldalin.athena.bean.news.NewsSummaryInfo;

import java.util.List;

public class NewsInfo {

    public String messageId;

    public String title;

    public String origin;

    public String shareLink;

    public String srcLink;

    public NewsSummaryInfo.NewsType messageType;

    public LayoutInfo.LayoutType layoutType;

    public long createTime;

    public long publishTime;

    public String summary;

    public String tag;

    public String categoryIds;

    public int atlasStatus;

    public int atlasImageCount;

    public String engineType;

    public boolean srcDisplay;

    public List<ImageInfo> imageDTOList;
}
