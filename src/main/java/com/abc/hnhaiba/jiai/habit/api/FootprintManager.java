/*
 * Stateless helpers for intimacy levels, content and nickname checks, pricing, like toggling,
 * greeting limits, pagination, hashtag parsing, share links and display formatting. Nothing is
 * stored between calls and no method calls another, so any call order works. The greeting and
 * chat-time methods compare against System.currentTimeMillis() on each call. Number formats pin
 * Locale.US and date formats use the default locale.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {

    ///////////////////////////////////////////////////////////////////////////
    // 1. 亲密度与投稿校验
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 亲密度等级按门槛逐级累加。
     */
    protected int getIntimacyLevel(int friendPoints) {
        // These thresholds differ from the closeness table elsewhere and must stay ascending
        // because the loop breaks at the first one missed. For example, 100 points reaches 10 and
        // 91 for level 2.
        int[] thresholds = {10, 91, 262, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (friendPoints >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 动态内容需文本非空或携带媒体，文本最长 200 字符。
     */
    public boolean isMomentContentValid(String content, int mediaCount) {
        // Null is treated as empty, and the 200-char cap applies to the trimmed text; media alone
        // is enough when there is no text.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return mediaCount > 0;
        }
        return safeContent.length() <= 200;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 2. 定价、点赞、投稿与打招呼
    ///////////////////////////////////////////////////////////////////////////

    /**
     * VIP 套餐折扣价，折扣率限制在 0-100 之间。
     */
    public static int getVipPackagePrice(int normalPrice, int discountRatePercent) {
        // The rate is clamped to 0-100 and integer division truncates, so 999 at 85 gives 849.
        int safeDiscount = Math.max(0, Math.min(100, discountRatePercent));
        return normalPrice * safeDiscount / 100;
    }

    /**
     * 点赞切换后的点赞数，取消点赞时最低为 0。
     */
    private static int updatePraiseCount(int currentCount, boolean praised) {
        // Liking adds one. Unliking subtracts one but never goes below 0, so unliking at 0 stays
        // 0.
        return praised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 投稿需文本非空或携带媒体，文本最长 300 字符。
     */
    private boolean checkPostContent(String content, int mediaCount) {
        // Same rule as the moment check but with a 300-char cap on trimmed text.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return mediaCount > 0;
        }
        return safeContent.length() <= 300;
    }

    /**
     * 今日打招呼不超过 5 次，且两次之间有 30 秒冷却时间。
     */
    public boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        // The daily count is checked first, so after five greetings the cooldown no longer
        // matters.
        if (todayGreetCount >= 5) {
            return false;
        }
        // The 30 s gap is inclusive. A lastGreetTime of 0 passes because the elapsed time is the
        // whole epoch offset.
        return System.currentTimeMillis() - lastGreetTime >= 30_000L;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 3. 分页与话题解析
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 下一页偏移量，负值按 0 处理。
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Each argument is clamped at zero separately, so (-10, 20) gives 20 and (40, -5) gives
        // 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 从正文中解析 # 话题标签。
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Tags are ASCII letters, digits and underscores after "#". Matching stops at any other
        // character, so "#a-b" yields "a". Duplicates are kept in order of appearance.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 4. 分享、昵称与格式化
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 邀请分享链接会按需附加邀请码。
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        // Null or empty base gives an empty string, and a missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // If the base already has a query string the code is joined with "&", otherwise with "?".
        // The code is appended as-is.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * 昵称需为 1-16 位字母、数字或下划线。
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming first means surrounding spaces are allowed, while inner spaces fail the
        // pattern.
        String safeNickname = nickname.trim();
        return safeNickname.length() >= 1
                && safeNickname.length() <= 16
                && safeNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * 月均值，保留一位小数；月数无效时返回 0。
     */
    private String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 7 over 2 months gives "3.5". A non-positive month
        // count returns "0" instead of dividing.
        float average = totalCount / (float) monthCount;
        return String.format(java.util.Locale.US, "%.1f", average);
    }

    /**
     * 月均值，保留一位小数；月数无效时返回 0。
     */
    private static String getAveragePerMonth(int count, int monthCount) {
        // For example, 10 over 3 months gives "3.3". A month count of zero or less gives "0".
        if (monthCount <= 0) {
            return "0";
        }
        float average = count / (float) monthCount;
        return String.format(java.util.Locale.US, "%.1f", average);
    }

    /**
     * 昵称超出最大长度时截断并追加省略号。
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        // Null gives an empty string; a non-positive maxLength disables truncation. Otherwise the
        // first maxLength chars are kept plus "...".
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 聊天时间标签使用相对时间格式，超过一天显示日期。
     */
    public String getChatTimeLabel(long timestamp) {
        // Future timestamps show "just now". Under an hour shows truncated minutes and under a day
        // shows truncated hours; older times use the MM-dd HH:mm pattern.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) {
            return "just now";
        }
        if (delta < 60 * 60_000L) {
            return (delta / 60_000L) + " min ago";
        }
        if (delta < 24 * 60 * 60_000L) {
            return (delta / (60 * 60_000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * 距离以米为输入，不足 1000 米显示 m，否则显示 km。
     */
    public static String getDistanceText(double distanceMeters) {
        // Negative gives empty; under 1 km the value is truncated to whole metres, and above that
        // one decimal of km is shown.
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1_000) {
            return (int) distanceMeters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1_000D);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 5. 等级、会员与会话预览
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 等级进度缺少有效上限时封顶至 100%。
     */
    public static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted range returns 100 instead of dividing by zero.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long progressExp = currentExp - levelMinExp;
        long totalExp = levelMaxExp - levelMinExp;
        // For example, min 0, max 200 and current 50 give 25. Values below min clamp to 0, and
        // values above max clamp to 100.
        return (int) Math.max(0, Math.min(100, progressExp * 100 / totalExp));
    }

    /**
     * 会员过期时间格式化为展示型日期。
     */
    private static String formatVipExpireDate(long expireTime) {
        // Non-positive means no expiry and gives an empty string. Otherwise the date uses the
        // slash pattern.
        if (expireTime <= 0L) {
            return "";
        }
        return "Valid until "
                + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 点赞切换后的点赞数，取消点赞时最低为 0。
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean praised) {
        // Same rule as updatePraiseCount: add one on like, subtract one on unlike, with a floor of
        // 0.
        return praised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 会话预览：换行折叠为空格，超过 18 个字符截断。
     */
    public static String trimMessagePreview(String content) {
        // Newlines become spaces and the text is trimmed; beyond 18 chars the first 18 are kept
        // plus "...".
        if (content == null) {
            return "";
        }
        String safeContent = content.replace("\n", " ").trim();
        if (safeContent.length() > 18) {
            return safeContent.substring(0, 18) + "...";
        }
        return safeContent;
    }

    /**
     * 余额是否足够支付礼物总价。
     */
    protected boolean isBalanceEnough(long dollarBalance, int giftCount, int giftPrice) {
        // giftCount is widened to long before multiplying so the product cannot overflow int.
        long totalPrice = (long) giftCount * giftPrice;
        return dollarBalance >= totalPrice;
    }
}
