package com.hs.business_circle.netconfig;

/**
 * Backend addresses. They come from the system properties bc.server and bc.upyun.secret, read when
 * this class loads; by default the backend stand-in on this machine.
 */
public class NetworkConstants {
	private static final String SERVER = System.getProperty("bc.server", "http://localhost:8765");

	/** API base; paths appended start with "/". */
	public static final String BASEURL = SERVER;
	/** API base for /buc/shop/* and /buc/goods/getByShopId. */
	public static final String SHOPDETAILS = SERVER;
	/** Public web pages (shop, goods, QR, statistics). */
	public static final String SHARE_URL = SERVER;

	/** Upload form API base, ends with "/"; the bucket follows. */
	public static final String RC_UPYUN_URL = SERVER + "/upyun/";
	public static final String RC_UPYUN_DIR = "bcimg";
	public static final String RC_UPYUN_STORAGE_DIR = "goods";
	/** Image base; a stored path ("/goods/...") is appended. */
	public static final String RC_UPYUN_HTTP = SERVER + "/img";
	public static final String RC_UPYUN_SECRET = System.getProperty("bc.upyun.secret",
			"local-upyun-secret");

	/** QR image service; the query (size, then the text as url) is appended. */
	public static final String QR_CODE_URL = SERVER + "/api/ttcode/get";

	/** Web map search; the address is appended. */
	public static final String BaiduIndexUrl = SERVER + "/map?wd=";
}
