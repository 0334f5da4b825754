/*
 * Stateless helpers for parsing input, building image, share and chat keys, and formatting
 * activity and cost values. The only shared state is the two nickname length constants, which
 * isValidNickname alone reads. No method calls another, so the order of calls doesn't matter; the
 * activity and renewal checks read the system clock.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {

    /** 最大昵称长度 */
    private static final int MAX_NICKNAME_LEN = 12;
    /** 昵称最小长度 */
    private static final int MIN_NICKNAME_LEN = 1;

    /**
     * 【扩展】安全解析整数，失败返回 0
     */
    protected int parseSafeInt(String val) {
        // Null, blank, non-numeric or out-of-int-range text gives 0.
        if (val == null || val.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 【扩展】构建缩略图 URL（在原图 URL 后附加缩略图参数）
     */
    protected String buildThumbnailUrl(String originUrl, int size) {
        // Null, empty or a size of zero or below returns the URL unchanged, null included; "a.jpg"
        // with 200 gives "a.jpg?thumb=200".
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "thumb=" + size;
    }

    /**
     * 解析礼物数量，空值或非法时返回 0
     */
    public int parseGiftCount(String giftCountStr) {
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 手机号格式是否合法
     */
    public static boolean isValidPhone(String phone) {
        // The whole string must be eleven digits, starting with 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean shouldShowRenewTip(long vipExpireMillis) {
        // True only in the window (0, 3 days]; the 3L keeps the product in long arithmetic.
        long remain = vipExpireMillis - System.currentTimeMillis();
        // VIP剩余3天内提示续费
        return remain > 0 && remain <= 3L * 24 * 3600 * 1000L;
    }

    /**
     * 生成聊天对话 Key（id1:id2，按 ID 大小排序保证唯一性）
     */
    public static String buildConversationKey(String uid1, String uid2) {
        // compareTo is lexicographic, not numeric, so IDs "9" and "10" give "10:9" whichever order
        // they come in; equal IDs give "id:id".
        if (uid1 == null || uid2 == null) return "";
        // 将较小的 ID 放在前面，保证同一对话只有一个 key
        return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
    }

    private boolean isValidVerifyCode(String code) {
        // Exactly four chars are needed; Character.isDigit accepts any Unicode decimal digit, not
        // just ASCII 0 to 9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static String formatLastActiveTime(long lastActiveMillis) {
        // Online lasts three minutes here; 150 minutes gives "Active 2 h ago", and a day or more
        // gives "Offline".
        long diff  = System.currentTimeMillis() - lastActiveMillis;
        if (diff < 3   * 60_000L)          return "Online";
        if (diff < 60  * 60_000L)          return "Active " + (diff / 60_000L)  + " min ago";
        if (diff < 1440 * 60_000L)         return "Active " + (diff / 3_600_000L) + " h ago";
        return "Offline";
    }

    private static String maskPhoneNumber(String mobile) {
        // Null or fewer than 7 chars is returned unchanged; "13812345678" gives "138****5678", and
        // at length 7 every original char still shows around the mask.
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static int calculateProfileCompletion(String nickname, String avatarUrl,
                                                   String bio, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty())          score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty())             score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String getOnlineStatusText(long lastActiveMillis) {
        long diff = System.currentTimeMillis() - lastActiveMillis;
        // Online lasts five minutes here, so 4 minutes is "Online"; later steps floor to whole
        // minutes or hours.
        if (diff < 5  * 60 * 1000L) return "Online";
        if (diff < 60 * 60 * 1000L) return "Active " + (diff / 60_000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return "Active " + (diff / 3_600_000L) + " h ago";
        return "Offline";
    }

    /**
     * 提取话题列表（匹配 "#话题名"）
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on each call and group 1 drops the "#": "#a_b hi #c! #" gives
        // ["a_b", "c"], and a bare "#" matches nothing.
        Matcher m = Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 按分钟向上取整计算通话费用
     */
    public static long calculateCallCost(int durationSecs, int ratePerMin) {
        if (durationSecs <= 0 || ratePerMin <= 0) return 0;
        // Minutes round up: 61 s becomes (61 + 59) / 60 = 2, so a rate of 5 costs 10; zero or
        // negative inputs cost 0.
        long minutes = (durationSecs + 59) / 60;
        return minutes * ratePerMin;
    }

    /**
     * 计算月均值（保留一位小数）
     */
    protected String getAveragePerMonth(int totalCost, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction: 10 over 3 months gives "3.3"; zero or negative months
        // give "0".
        return String.format(Locale.US, "%.1f", (float) totalCost / months);
    }

    /**
     * 【扩展】追加缩略图宽度参数到图片 URL
     * @param originUrl 原始图片 URL
     * @param width     目标宽度（像素）
     */
    private String appendImageResizeParam(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String sep = originUrl.contains("?") ? "&" : "?";
        // Invalid input returns the URL unchanged; the width goes into the same "thumb" parameter
        // as the thumbnail size.
        return originUrl + sep + "thumb=" + width;
    }

    /**
     * 【扩展】根据点赞状态计算展示的点赞数（已点赞 +1）
     */
    protected int computeLikeCountAfterToggle(int oldCount, boolean isLiked) {
        // 取消点赞时，最小值为 0（防止负数）
        return isLiked ? oldCount + 1 : Math.max(0, oldCount - 1);
    }

    /**
     * 【扩展】计算分页加载的 offset
     */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 【扩展】昵称合法性校验（仅允许字母、数字、下划线，长度 1-12）
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be within 1 to 12, set by the two constants above.
        if (trimmed.length() < MIN_NICKNAME_LEN || trimmed.length() > MAX_NICKNAME_LEN) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 【扩展】判断礼物发送是否可行（当前金币余额 >= 礼物总价）
     */
    private boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        // The long cast keeps price times count from overflowing int before the comparison.
        return coinBalance >= (long) giftPrice * giftCount;
    }
}
