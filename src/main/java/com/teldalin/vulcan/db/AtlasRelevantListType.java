/*
 * Gives JSON parsing the full generic type List of AtlasRelevantDTOCollectionInfo, which erasure
 * would otherwise lose.
 */
package com.teldalin.vulcan.db;

import com.teldalin.athena.bean.news.AtlasRelevantDTOCollectionInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class AtlasRelevantListType extends TypeToken<List<AtlasRelevantDTOCollectionInfo>> { }
