/*
 * Formatting and arithmetic helpers for profile cards, links, messages and gifts: paging offsets,
 * averages, VIP expiry, zodiac signs, unread badges, URL query parameters, profile completeness
 * scores, relative message times, experience percentages, SMS code checks, like counts, charm
 * values and gift totals. No method keeps or shares state, and only isVipExpired and
 * formatMessageTime read the system clock. The three URL methods choose "?" or "&" depending on
 * whether the URL already contains a "?".
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 资料卡与关系标签的 UI 展示逻辑。
 */
public class PromiseReporter {

    /**
     * 计算下一页偏移量。
     */
    private int calculateNextOffset(int currentOffset, int moments) {
        // Negative offsets restart at 0 and a negative count adds nothing, so (-5, 20) gives 20
        // and (40, -3) gives 40.
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + Math.max(moments, 0);
    }

    /**
     * 按月份数计算平均值，保留一位小数。
     */
    private static String calculateMonthlyAverage(int total, int months) {
        // Non-positive months return "0" before the division, so there is never a zero divisor;
        // (10, 3) gives 3.333…, formatted as "3.3".
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 超长昵称截断并追加省略号。
     */
    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLen leaves the name whole; longer names keep maxLen chars plus "...".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * 到期时间未设置或已过去时视为过期。
     */
    protected boolean isVipExpired(long expireTime) {
        // An expireTime of 0 or below counts as unset and so as expired; a time exactly equal to
        // now is still valid because the comparison is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 根据出生月日换算星座。
     */
    private String resolveZodiacSign(int birthdayMonth, int birthdayDay) {
        // Months outside 1 to 12 return "" before cutOff is indexed.
        if (birthdayMonth < 1 || birthdayMonth > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutOff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = birthdayMonth - 1;
        // Days before the cutoff keep the month's own sign and later days take the next one, with
        // 12 wrapping to 0 through % 12; January 19 is Capricorn and January 20 is Aquarius.
        int effectiveIndex = (birthdayDay < cutOff[index]) ? index : birthdayMonth;
        return signs[effectiveIndex % 12];
    }

    /**
     * 未读数超过 999 时显示 999+。
     */
    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Non-positive counts show nothing, and 1000 and up collapse to "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 在链接后追加邀请码参数。
     */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // If the URL already has a "?", the parameter joins with "&"; otherwise it starts the
        // query, so ("a.com/p?id=1", "X9") gives "a.com/p?id=1&from=X9". The code is appended as
        // given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * 在分享链接后追加来源参数。
     */
    protected String buildShareLink(String baseUrl, String from) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (from == null || from.isEmpty()) {
            return baseUrl;
        }
        // Builds the same "from=" parameter as appendInviteCode, with the source value in place of
        // the code.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + from;
    }

    /**
     * 根据头像、昵称、签名和照片数计算资料完整度。
     */
    public int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;
        // The avatar counts if it is non-empty, while nickname and signature must hold
        // non-whitespace; photos add 5 each up to 6, so the parts top out at 30 + 20 + 20 + 30 =
        // 100. For example, an avatar, a nickname and 2 photos give 30 + 20 + 10 = 60.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 为图片链接追加缩放宽度参数。
     */
    private static String appendImageResizeParam(String url, int width) {
        // Invalid input, including null, returns the URL unchanged; ("a.jpg", 200) gives
        // "a.jpg?imageView2/2/w/200".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * 消息时间按相对时间格式化，超过一天显示日期。
     */
    public static String formatMessageTime(long timeMillis) {
        // Future times give a negative diff and show "just now"; division truncates, so 90 s is "1
        // min ago" and 5400 s is "1 h ago", and 24 h or more prints the date in the default
        // locale.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return diff / 60_000 + " min ago";
        }
        if (diff < 86_400_000) {
            return diff / 3_600_000 + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * 计算当前经验在等级区间内的百分比。
     */
    private static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        // Equal or inverted bounds return 100 before dividing, so the divisor is never zero;
        // otherwise (150, 100, 200) gives 50 * 100 / 100 = 50, and values outside the range clamp
        // to 0 or 100.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp)));
    }

    /**
     * 短信验证码须为 4 位数字。
     */
    private static boolean checkSmsCode(String code) {
        // Exactly 4 chars are required, and Character.isDigit accepts any Unicode decimal digit,
        // not only 0-9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 点赞切换后的计数，取消时不低于 0。
     */
    protected int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        // A liked value of true adds one; false removes one but stops at 0.
        return liked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    /**
     * 计算下一页偏移量。
     */
    protected int getNextPageOffset(int offset, int size) {
        // Same clamping as calculateNextOffset: negative offset and size each count as 0.
        int safeOffset = Math.max(offset, 0);
        return safeOffset + Math.max(size, 0);
    }

    /**
     * 性别代码转换为显示文本。
     */
    public static String getGenderText(String sex) {
        // With the literal first, a null sex causes no exception and falls through to "Unknown",
        // like any other code.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 魅力值按 k/m 单位缩写。
     */
    private String formatCharmValue(long charmValue) {
        // Negatives show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m", while rounding makes
        // 999999 show "1000.0k".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    /**
     * 解析礼物数量，无效输入时默认为 1。
     */
    private int parseGiftCount(String content) {
        // Blank or unparsable text, including numbers beyond int range, defaults to 1, and
        // surrounding whitespace is trimmed before parsing.
        if (content == null || content.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(content.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算礼物总价，数量至少为 1。
     */
    public static long calculateGiftTotal(int giftCost, int giftCount) {
        // The cost is floored at 0 and the count raised to at least 1, and the cast makes the
        // product a long: (500, 0) gives 500, and (2000000, 3000) gives 6000000000 without
        // wrapping.
        return Math.max(giftCost, 0) * (long) Math.max(giftCount, 1);
    }

    /**
     * 判断余额是否足够支付礼物。
     */
    public static boolean isBalanceEnough(long accountBalance, int giftCost, int giftCount) {
        // Widening to long before multiplying stops large totals from wrapping; unlike
        // calculateGiftTotal, the inputs are used as given.
        return accountBalance >= (long) giftCost * giftCount;
    }
}
