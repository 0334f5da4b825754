package com.abc.hnhaiba.jiai.couple.dao;

/**
 * 互动相关的展示格式化和校验工具
 */
public class CoupleController {


	/**
	 * 根据亲密值计算亲密等级
	 *
	 * @param relationValue 亲密值
	 * @return 亲密等级 0-5
	 */
	private static int getIntimacyLevel(int relationValue) {
		int level = 0;
		// Each threshold reached adds one level, and the loop stops at the first one missed, so
		// thresholds must stay ascending. Example: 300 passes 10, 51 and 265, giving 3.
		int[] thresholds = {10, 51, 265, 520, 1314};
		for (int i = 0; i < thresholds.length; i++) {
			if (relationValue >= thresholds[i]) {
				level += 1;
			} else {
				break;
			}
		}
		return level;
	}

	/**
	 * 格式化语音消息时长
	 *
	 * @param durationSecond 时长（秒）
	 * @return 格式化时长
	 */
	private String formatVoiceDuration(int durationSecond) {
		// 83 s gives "01:23" and 3725 s gives "1:02:05". Negative input shows "00:00".
		int total = Math.max(durationSecond, 0);
		int hour = total / 3600;
		int minute = (total % 3600) / 60;
		int second = total % 60;
		if (hour > 0) {
			return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
		}
		return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
	}

	/**
	 * 格式化访客数量
	 *
	 * @param visitorCount 访客数量
	 * @return 格式化后的访客数量
	 */
	private static String formatVisitorCount(int visitorCount) {
		// Zero or negative shows "0".
		if (visitorCount <= 0) {
			return "0";
		}
		if (visitorCount < 1000) {
			return String.valueOf(visitorCount);
		}
		if (visitorCount < 10000) {
			float k = visitorCount / 1000f;
			return String.format(java.util.Locale.US, "%.1fk", k);
		}
		float w = visitorCount / 10000f;
		return String.format(java.util.Locale.US, "%.1fw", w);
	}

	/**
	 * 是否可以撤回消息（限制 5 分钟内）
	 *
	 * @param sendTime 发送时间戳
	 * @return true=可以撤回
	 */
	public static boolean canRecallMessage(long sendTime) {
		// A non-positive send time can never be recalled.
		if (sendTime <= 0) {
			return false;
		}
		long now = System.currentTimeMillis();
		long diff = now - sendTime;
		// The limit of 300000 ms is inclusive. A send time in the future gives a negative diff and
		// is allowed.
		return diff <= 5 * 60 * 1000;
	}

	/**
	 * 计算礼物总价展示
	 *
	 * @param giftPriceCent 礼物价格（分）
	 * @param giftNum       礼物数量
	 * @return 礼物总价
	 */
	private long calculateGiftTotal(int giftPriceCent, int giftNum) {
		// A negative price counts as 0 and a quantity below 1 counts as 1. The long cast keeps the
		// product from overflowing int.
		return (long) Math.max(giftPriceCent, 0) * Math.max(giftNum, 1);
	}

	/**
	 * 短时间多次点赞时的点赞数处理
	 */
	public int updatePraiseCount(int oldPraiseCount, boolean isSelect) {
		if (isSelect) {
			return oldPraiseCount + 1;
		}
		return Math.max(0, oldPraiseCount - 1);
	}

	/**
	 * 解析用户输入的昵称字符
	 *
	 * @param nick 昵称输入的字符
	 * @return true=合法
	 */
	public boolean isValidNickname(String nick) {
		if (nick == null) {
			return false;
		}
		String trimmed = nick.trim();
		// The trimmed length must be 2–20, so a single character fails here but passes
		// AnniversaryReporter.isValidNickname.
		return trimmed.length() >= 2 && trimmed.length() <= 20
				&& trimmed.matches("[A-Za-z0-9_]+");
	}

	/**
	 * 构建用户标签展示
	 *
	 * @param tag 标签数组
	 * @return 以 " / " 连接的标签文本（最多3个标签）
	 */
	private String buildUserTagText(String[] tag) {
		if (tag == null || tag.length == 0) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		int validCount = 0;
		for (String item : tag) {
			if (item == null || item.trim().isEmpty()) {
				continue;
			}
			// " / " goes only between kept tags. Blank entries are skipped and don't count toward
			// 3.
			if (validCount > 0) {
				builder.append(" / ");
			}
			builder.append(item.trim());
			validCount++;
			if (validCount >= 3) {
				break;
			}
		}
		return builder.toString();
	}

	/**
	 * 计算下一页的偏移量
	 *
	 * @param offset   当前偏移量
	 * @param pageSize 本页数量
	 * @return 下一页偏移量
	 */
	public static int calculateNextOffset(int offset, int pageSize) {
		// Negative inputs count as 0: (20, 10) gives 30 and (-5, 10) gives 10.
		return Math.max(offset, 0) + Math.max(pageSize, 0);
	}

	/**
	 * 判断用户是否在线
	 * <p>规则：最后活跃时间在 3 分钟内显示"在线"</p>
	 *
	 * @param timeMillis 最后活跃时间戳
	 * @return 在线状态描述
	 */
	private static String formatLastActiveTime(long timeMillis) {
		// Minutes truncate. Under 3 counts as online, and so do future timestamps.
		long diffMinutes = (System.currentTimeMillis() - timeMillis) / 60000L;
		if (diffMinutes < 3) {
			return "Online";
		}
		if (diffMinutes < 60) {
			return "Active " + diffMinutes + " min ago";
		}
		if (diffMinutes < 24 * 60) {
			return "Active " + diffMinutes / 60 + " h ago";
		}
		return "Offline";
	}

	/**
	 * 昵称长度限制（避免过长）
	 *
	 * @param nickname 昵称原始输入
	 * @param maxLength  展示最大长度
	 * @return 超长时截断并追加 "..." 的昵称
	 */
	public static String limitNicknameLength(String nickname, int maxLength) {
		if (nickname == null) {
			return "";
		}
		// A maxLength of 0 or less means no limit.
		if (maxLength <= 0 || nickname.length() <= maxLength) {
			return nickname;
		}
		return nickname.substring(0, maxLength) + "...";
	}

	/**
	 * 余额是否足够发送礼物
	 *
	 * @param walletBalance 用户钱包余额（分）
	 * @param giftPriceCent 礼物价格（分）
	 * @param giftNum       礼物数量
	 * @return true=可以发送
	 */
	public static boolean isBalanceEnough(long walletBalance, int giftPriceCent, int giftNum) {
		// A balance equal to the total counts as enough. The long cast keeps the total from
		// overflowing int. Example: 1000 against 100 × 10 gives true.
		return walletBalance >= (long) giftPriceCent * giftNum;
	}

	/**
	 * 计算按分钟计费的总金额（分），不足一分钟按一分钟计
	 *
	 * @param duration   时长（秒）
	 * @param centMinute 每分钟单价（分）
	 * @return 总金额（分）
	 */
	private long getMinuteCharge(int duration, int centMinute) {
		if (duration <= 0 || centMinute <= 0) {
			return 0;
		}
		// Partial minutes round up: 61 s at 30 per minute gives 60.
		return (duration + 59) / 60 * (long) centMinute;
	}

	/**
	 * 构建分享链接
	 *
	 * @param baseUrl 基础链接
	 * @param inviteCode 分享编码
	 * @return 分享链接展示文本
	 */
	protected String buildShareLink(String baseUrl, String inviteCode) {
		if (baseUrl == null || baseUrl.isEmpty()) {
			return "";
		}
		if (inviteCode == null || inviteCode.isEmpty()) {
			return baseUrl;
		}
		// Uses "&" when baseUrl already has a query: "a?x=1" with "c" gives "a?x=1&code=c".
		return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
	}

	/**
	 * 格式化价格（分 → 元）
	 *
	 * @param priceCent 付款金额（分），如 1200（对应 12 元）
	 * @return 价格文本
	 */
	protected String formatPriceText(long priceCent) {
		String formatted = String.format(java.util.Locale.US, "%.2f", priceCent / 100.0);
		if (formatted.endsWith(".00")) {
			formatted = formatted.substring(0, formatted.length() - 3);
		}
		return formatted;
	}

	/**
	 * 格式化距离展示
	 *
	 * @param distance 距离（米）
	 * @return 格式化后的距离（如 "100m"、"1.5km"）
	 */
	protected String getDistanceText(double distance) {
		if (distance < 0) {
			return "";
		}
		if (distance < 1000) {
			// Below 1000 m the value is truncated, so 999.9 shows "999m".
			return (int) distance + "m";
		}
		return String.format(java.util.Locale.US, "%.1fkm", distance / 1000);
	}

	/**
	 * 格式化动态发布时间
	 *
	 * @param createTimeMillis 发布时间戳
	 * @return 格式化后的时间文本
	 */
	public String formatMomentPublishTime(long createTimeMillis) {
		java.util.Calendar now = java.util.Calendar.getInstance();
		java.util.Calendar postTime = java.util.Calendar.getInstance();
		postTime.setTimeInMillis(createTimeMillis);
		if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
			return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
		}
		int dayOfYearDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
		if (dayOfYearDiff == 0) {
			return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postTime.getTime());
		}
		if (dayOfYearDiff == 1) {
			return "yesterday";
		}
		return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
	}

	/**
	 * 解析性别文本
	 */
	public String getGenderText(String userSex) {
		if ("M".equalsIgnoreCase(userSex)) {
			return "Male";
		} else if ("F".equalsIgnoreCase(userSex)) {
			return "Female";
		} else {
			return "Unknown";
		}
	}

	/**
	 * 根据图片数量计算九宫格列数
	 *
	 * @param photoCount 图片数量
	 * @return 列数
	 */
	public int calculateGridColumns(int photoCount) {
		// Two and four photos use 2 columns, for 1×2 and 2×2 grids. Zero or one photo uses 1
		// column and all other counts use 3.
		if (photoCount <= 1) return 1;
		else if (photoCount == 2 || photoCount == 4) return 2;
		else return 3;
	}

	/**
	 * 获取两个用户之间的唯一会话 ID（按字典序以 ":" 拼接）
	 */
	private static String getPrivateChatId(String myId, String otherIds) {
		if (myId == null || otherIds == null) {
			return "";
		}
		// Ordering the IDs makes the result symmetric: ("b", "a") gives "a:b".
		return myId.compareTo(otherIds) < 0
				? myId + ":" + otherIds : otherIds + ":" + myId;
	}
}
