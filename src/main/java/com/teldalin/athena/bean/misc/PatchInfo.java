package com.teldalin.athena.bean.misc;

import com.teldalin.athena.http.bean.FileLink;

/**
 * <p>
 * Title: PatchInfo
 * </p>
 * 
 */
public class PatchInfo extends FileLink {

    /** key */
    public String key;

    /** 版本号 */
    public String version;
    
    /** 序号 */
    public int serial;
    
}
