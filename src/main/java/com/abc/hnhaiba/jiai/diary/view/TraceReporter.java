/*
 * Helpers for profile, call, chat and billing views. They check membership expiry, phone numbers,
 * nicknames, greeting cooldown and balances, compute call cost and pagination offsets, and shorten
 * or join text for previews, notifications and tags. The class holds no fields, and each method
 * uses only its arguments and, where time matters, the current clock, so no call order is needed.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.util.Locale;

public class TraceReporter {

    // ==================== 会员是否过期 ====================
    public boolean isMemberExpired(long expireTime) {
        // 未设置到期时间，或到期时间小于当前时间 = 已过期
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // ==================== 格式化用户性别展示文本 ====================
    public static String getGenderText(String sex) {
        // Calling equalsIgnoreCase on the constant accepts "m" or "f" and returns false for null,
        // so null falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // ==================== 通话费用计算 ====================
    public long calculateCallCost(int callSeconds, int pricePerMin) {
        if (callSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // 不足1分钟按1分钟算
        int totalMin = (callSeconds + 59) / 60;
        // 61 seconds at 10 per minute gives 2 minutes and a cost of 20; the long product keeps
        // large values from overflowing int.
        return (long) totalMin * pricePerMin;
    }

    // ==================== 个人资料标签拼接(最多展示4个标签) ====================
    private String joinProfileTags(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }

        final int MAX_TAG_COUNT = 4;
        StringBuilder sb = new StringBuilder();
        int validCount = 0;

        for (String tag : tagArray) {
            // Null and blank entries are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every accepted tag except the first, so there is no
            // trailing " | ".
            if (validCount > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            validCount++;
            // 只取前4个标签
            if (validCount >= MAX_TAG_COUNT) {
                // ["a"," ","b","c","d","e"] gives "a | b | c | d".
                break;
            }
        }

        return sb.toString();
    }

    /**
     * 手机号格式校验
     */
    private static boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // 中国大陆手机号正则
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 打招呼冷却是否结束（次数未满5次且距上次至少10秒）
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            // Five or more greets block regardless of elapsed time.
            return false;
        }
        // At least 10000 ms must have passed since the last greet.
        return System.currentTimeMillis() - lastGreetTime >= 10000L;
    }

    /**
     * 昵称合法性校验（长度2-12）
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trim = nickname.trim();
        // Length is taken after trimming, so surrounding spaces don't count, while inner spaces
        // then fail the pattern below.
        if (trim.length() < 2 || trim.length() > 12) return false;
        // 仅允许英文、数字、下划线
        return trim.matches("[A-Za-z0-9_]+");
    }

    /**
     * 金币/钻石余额不足校验
     * @param curBalance 当前余额
     * @param cost 消耗数量
     * @param num 购买数量
     */
    protected boolean isBalanceEnough(long curBalance, int cost, int num) {
        // Casting before the multiply keeps cost times num from overflowing int.
        return curBalance >= (long) cost * num;
    }

    /**
     * 中国大陆手机号格式校验
     */
    protected boolean isValidPhone(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 距离格式化显示（<1000米显示米，>=1000米显示公里）
     * @param distance 单位：米
     */
    protected String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            // The cast truncates, so 999.9 shows "999m"; 1234 gives "1.2km".
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * 获取私信会话唯一ID（保证双方ID一致）
     */
    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Lexicographic ordering makes the id the same whichever user is passed first.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    /**
     * 消息预览截断（最多19个字符）
     */
    public String trimMessagePreview(String msgContent) {
        if (msgContent == null) return "";
        // Newlines become spaces first; texts over 19 characters keep 19 plus "...".
        String trimStr = msgContent.replace("\n", " ").trim();
        if (trimStr.length() > 19) {
            return trimStr.substring(0, 19) + "...";
        }
        return trimStr;
    }

    /**
     * 通知内容截断（最多26个字符）
     */
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String trimStr = content.replace("\n", " ").trim();
        // Texts over 26 characters keep 26 plus "...".
        if (trimStr.length() > 26) {
            return trimStr.substring(0, 26) + "...";
        }
        return trimStr;
    }

    /**
     * 消息类型摘要文本
     */
    private static String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 图片缩略图地址拼接（OSS缩放参数）
     */
    protected String buildThumbnailUrl(String url, int width) {
        // A null or empty url or a non-positive width returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String param = "x-oss-process=image/resize,w_";
        // Uses "&" when a query already exists: "a.jpg?v=1" with width 200 gives
        // "a.jpg?v=1&x-oss-process=image/resize,w_200".
        return url.contains("?") ? url + "&" + param + width : url + "?" + param + width;
    }

    /**
     * 分页偏移量：当前偏移 + 本页数量（负数按0处理）
     */
    private int getNextPageOffset(int offset, int pageSize) {
        // Negative offset or page size count as 0.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * VIP徽章文本
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * VIP等级名称
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 月平均数（保留1位小数）
     */
    public static String getAveragePerMonth(int allCount, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division: 7 over 2 months gives "3.5", with Locale.US keeping the dot.
        return String.format(Locale.US, "%.1f", allCount / (float) monthCount);
    }

    /**
     * 昵称长度限制截断
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength keeps the full nickname; otherwise "abcdef" with 4 gives
        // "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }
}
