/*
 * Keeps the host names and IP addresses that HTTP requests use, in one process-wide instance
 * created by init; before init, buildParam carries a null host item and no retry is offered. A
 * group index picks the hosts: 0 to 2 select a domain suffix, 3 a custom test address. The login
 * and api hosts each get an IP list, read from a per-group cache file or taken from built-in
 * addresses, and point at one IP; the dns host always uses its name. retryWithBackup drops a
 * failing IP, and updateDomains caches fresh lists.
 */
package com.teldalin.athena.remote;

import android.content.Context;

import com.teldalin.athena.config.AppSettings;
import com.teldalin.athena.http.bean.HostItem;
import com.teldalin.athena.http.bean.HostParam;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.prefs.TestPrefs;
import com.teldalin.athena.remote.bean.DomainInfo;
import com.teldalin.athena.util.FileUtils;
import com.teldalin.athena.util.JsonUtils;

import java.util.ArrayList;

public class DomainManager {
	/**
	 * Indexes 0 and 1 get IP lists in domainInfos; index 2 is the dns host, which has no
	 * DomainInfo and names the cache file.
	 */
	protected static final String[] subdomains = new String[] { "login", "api", "dns" };

	protected static final String[] baseDomains = new String[] { ".newsapp.example", ".newsapp-test.example" };
	/**
	 * One suffix per group 0 to 2; the constructor may overwrite entry 0 with the environment's
	 * base domain.
	 */
	protected static final String[] domainSuffixes = new String[] { baseDomains[0], ".newsapp-backup.example",
			".newsapp-alt.example" };

	/**
	 * Built-in IPs per group, indexed like domainSuffixes; each entry left without a cached list
	 * gets a copy of its group's row.
	 */
	private static final String[][] fallbackIps = new String[][] {
			new String[] { "203.0.113.80", "203.0.113.100" }, new String[] { "203.0.113.125" },
			new String[] { "10.10.42.50" } };

	/**
	 * Set once; a later init call keeps the first instance and ignores its context.
	 */
	private static DomainManager instance;

	public static void init(Context context) {
		if (null == instance) {
			instance = new DomainManager(context);
		}
	}

	public static void switchGroup(int index) {
		if (null != instance) {
			instance.applyGroup(index);
		}
	}

	/**
	 * Returns null before init or for an index outside 0 to 2.
	 */
	protected static HostItem getHostItem(int subdomainIndex) {
		if (null == instance || subdomainIndex < 0 || subdomainIndex >= instance.hostItems.length) {
			return null;
		}
		return instance.hostItems[subdomainIndex];
	}

	public static HostParam buildParam(int subdomainIndex, String url, String method) {
		return new HostParam(getHostItem(subdomainIndex), url, DeviceInfo.buildUserAgent(), method);
	}

	/**
	 * Unlike the three-argument overload, passes the user agent before the url, so a different
	 * HostParam constructor is used.
	 */
	public static HostParam buildParam(int subdomainIndex, String url) {
		return new HostParam(getHostItem(subdomainIndex), DeviceInfo.buildUserAgent(), url);
	}

	public static void updateDomains(DomainInfo[] domainInfos) {
		if (null != instance) {
			instance.cacheDomains(domainInfos);
		}
	}

	public static int onRequestError(HostParam hostParam, HttpError error) {
		if (null != instance) {
			return instance.retryWithBackup(hostParam, error);
		}
		return 0;
	}

	protected final Context appContext;
	protected final DomainInfo[] domainInfos;
	protected final HostItem[] hostItems;

	protected int currentIndex;

	protected DomainManager(Context context) {
		// -1 matches no group, so the applyGroup call below cannot return early as already
		// current.
		currentIndex = -1;
		appContext = context.getApplicationContext();

		DeviceInfo.init(context);

		// Example: ordinal 1 sets group 0's suffix to ".newsapp-test.example"; ordinal 0, or one
		// past baseDomains, keeps ".newsapp.example". This writes a static array.
		final int javaIndex = AppSettings.environment.ordinal();
		if (javaIndex > 0 && javaIndex < baseDomains.length) {
			domainSuffixes[0] = baseDomains[javaIndex];
		}

		// Only login and api keep IP lists; hostItems has one more slot for the dns host.
		domainInfos = new DomainInfo[subdomains.length - 1];
		hostItems = new HostItem[subdomains.length];
		for (int i = 0; i < subdomains.length; i++) {
			hostItems[i] = new HostItem();
		}
		applyGroup(TestPrefs.getDomainIndex(appContext));
	}

	protected void cacheDomains(DomainInfo[] domainInfos) {
		// An empty reply is ignored; the first entry's domain decides which group the list belongs
		// to.
		if (domainInfos.length <= 0 || null == domainInfos[0].domain) {
			return;
		}

		// Example: "api.newsapp-backup.example" matches suffix 1 and is saved to
		// "dns.newsapp-backup.example.json". The loop covers groups 0 to 2, so under group 3 data
		// is only cached.
		for (int i = 0; i < domainSuffixes.length; i++) {
			if (domainInfos[0].domain.contains(domainSuffixes[i])) {
				final String data = JsonUtils.toJson(domainInfos);
				// The JSON is written before applyDomains runs, so IPs that selectIp later removes
				// stay in the file.
				FileUtils.writeFile(appContext, subdomains[2] + domainSuffixes[i] + ".json", data);

				if (i == currentIndex) {
					applyDomains(domainInfos);
				}
				break;
			}
		}
	}

	protected void applyGroup(int index) {
		// Valid indexes are 0 to 3; anything else becomes group 0.
		if (index < 0 || index >= domainSuffixes.length + 1) {
			index = 0;
		}

		// Reapplying the active group is skipped, so the chosen IPs survive a repeated call.
		if (index == currentIndex) {
			return;
		}

		// Index 3 points every host at the custom address from the test settings
		if (index == 3) {
			final String customIp = TestPrefs.getCustomIp(appContext);
			// With no custom address stored, prefs, currentIndex and all hosts keep the previous
			// group.
			if (null == customIp || customIp.length() == 0) {
				return;
			}

			for (int i = 0; i < domainInfos.length; i++) {
				domainInfos[i] = new DomainInfo(customIp);
			}
			for (int i = 0; i < hostItems.length; i++) {
				// All three hosts, dns included, use the custom address as both origin and
				// current.
				hostItems[i].origin = customIp;
				hostItems[i].current = hostItems[i].origin;
			}

			TestPrefs.setDomainIndex(appContext, index);
			currentIndex = index;
			return;
		}

		TestPrefs.setDomainIndex(appContext, index);
		currentIndex = index;

		final String suffix = domainSuffixes[index];
		// Each entry is replaced by one named subdomain plus suffix, e.g. "login" + suffix.
		for (int i = 0; i < domainInfos.length; i++) {
			domainInfos[i] = new DomainInfo(subdomains[i] + suffix);
		}

		try {
			// Reads the file cacheDomains writes for this suffix; a read or parse exception is
			// only printed.
			final String data = FileUtils.readFile(appContext, subdomains[2] + suffix + ".json");
			if (null != data) {
				// This local array shadows the field; applyDomains copies its lists into the field
				// entries with equal domains.
				final DomainInfo[] domainInfos = JsonUtils.fromJson(data, DomainInfo[].class);
				if (null != domainInfos) {
					applyDomains(domainInfos);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Entries the cache did not fill get a copy of the group's built-in IPs, e.g. both
		// addresses of row 0 for group 0, and one is chosen.
		for (int i = 0; i < domainInfos.length; i++) {
			if (null == domainInfos[i].ipList) {
				domainInfos[i].ipList = new ArrayList<String>();
				for (String ip : fallbackIps[index]) {
					domainInfos[i].ipList.add(ip);
				}
				selectIp(i);
			}
		}

		// The dns host is addressed by name, never by IP.
		hostItems[2].origin = subdomains[2] + suffix;
		hostItems[2].current = hostItems[2].origin;
	}

	protected void applyDomains(DomainInfo[] domainInfos) {
		for (int i = 0; i < domainInfos.length; i++) {
			for (int j = 0; j < this.domainInfos.length; j++) {
				if (!this.domainInfos[j].domain.equals(domainInfos[i].domain)) {
					continue;
				}
				// The incoming list object itself is stored, not copied.
				this.domainInfos[j].ipList = domainInfos[i].ipList;
				this.domainInfos[j].policy = domainInfos[i].policy;
				// -1 keeps selectIp from removing an entry of the new list before choosing.
				this.domainInfos[j].ipIndex = -1;
				selectIp(j);
				break;
			}
		}
	}

	protected void selectIp(int index) {
		// origin holds the domain name; current holds the chosen IP or, with none left, the name.
		hostItems[index].origin = domainInfos[index].domain;

		// Drop the IP in use, then pick another one (random when policy is 0)
		int count = domainInfos[index].ipList.size();
		if (domainInfos[index].ipIndex >= 0 && domainInfos[index].ipIndex < count) {
			domainInfos[index].ipList.remove(domainInfos[index].ipIndex);
			--count;
		}

		if (count <= 0) {
			hostItems[index].current = hostItems[index].origin;
			return;
		}

		// Example: policy 0 with 3 IPs left picks index currentTimeMillis % 3; any other policy,
		// or one IP left, picks index 0.
		domainInfos[index].ipIndex = (0 != domainInfos[index].policy || count <= 1) ? 0 : (int) (System
				.currentTimeMillis() % count);
		hostItems[index].current = domainInfos[index].ipList.get(domainInfos[index].ipIndex);
	}

	protected void refreshHost(HostItem item) {
		// The dns host has no IP list to reselect from; other items are found by identity.
		if (item == hostItems[2]) {
			return;
		}

		for (int i = 0; i < domainInfos.length; i++) {
			if (item != hostItems[i]) {
				continue;
			}
			selectIp(i);
			break;
		}
	}

	// Returns 0 to give up, 1 when no backup IP is left and 2 when another IP remains
	protected int retryWithBackup(HostParam hostParam, HttpError error) {
		// Gives up without network, for the dns host, under group 3, after the first retry of this
		// request, or once the host already uses its name. The counter is incremented only when
		// the earlier tests pass.
		if (!NetworkMonitor.isNetworkAvailable() || hostParam.hostItem == hostItems[2] || currentIndex == 3
				|| (++hostParam.retryCount) > 1 || hostParam.hostItem.origin.contains(hostParam.hostItem.current)) {
			NetworkMonitor.onRequestFailed();
			return 0;
		}

		try {
			final String retryHost = hostParam.hostName;

			// The IP is dropped only if this request used the host's current one; if the host
			// already moved on, the list stays.
			if (hostParam.hostName.equals(hostParam.hostItem.current)) {
				refreshHost(hostParam.hostItem);
			}

			hostParam.hostName = hostParam.retryCount == 1 ? hostParam.hostItem.origin : hostParam.hostItem.current;
			hostParam.url = hostParam.url.replace(retryHost, hostParam.hostName);

			// 1 means the list ran empty and the host fell back to its name; HostRetryHandler then
			// requests a fresh domain list.
			return hostParam.hostItem.current.equals(hostParam.hostItem.origin) ? 1 : 2;
		} catch (Exception e) {
			e.printStackTrace();
		}
		NetworkMonitor.onRequestFailed();
		return 0;
	}
}
