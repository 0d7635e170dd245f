/*
 * Captures the full generic type Map<String, List<UserInfo.Partner>> so that Gson can rebuild the
 * partner map from JSON with typed values.
 */
package com.teldalin.vulcan.db;

import com.teldalin.athena.bean.user.UserInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

final class PartnerMapToken extends TypeToken<Map<String, List<UserInfo.Partner>>> {
}
