/*
 * Detail data for an atlas: image items with captions, related messages, a share link and the
 * collection status.
 */
package com.teldalin.athena.bean.news;

import java.util.List;

public class AtlasDetailsInfo{

    public String messageId;
    public String messageType;
    public String shareLink;
	public List<AtlasItemDTOCollectionInfo> atlasItemDTOCollection;
	public List<AtlasRelevantDTOCollectionInfo> atlasRelevantDTOCollection;
    public int collectStatus;
}
