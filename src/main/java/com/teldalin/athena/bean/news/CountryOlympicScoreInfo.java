package com.teldalin.athena.bean.news;

/**
 * One country's medal tally within an OLYMPIC_MEDALS_TOP_LIST response.
 */
public class CountryOlympicScoreInfo {

	/**标识**/
	public String id;
	/**国家名称（中文）**/
	public String name;
	/**金牌数量**/
	public int gold;
	/**银牌数**/
	public int silver;
	/**铜牌数**/
	public int copper;
	
	public String scores;
	 
}
