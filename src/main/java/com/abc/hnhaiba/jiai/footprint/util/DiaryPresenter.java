/*
 * Supplies pure calculations for profile, chat and feed screens. These cover like counts, tag and
 * link text, completeness scores, closeness levels, time and price labels, and input checks. Each
 * method works from its arguments alone, except that formatConversationTime, shouldShowRenewTip
 * and canSendGreeting also read the system clock. No state is kept between calls. Fallbacks return
 * an empty string, zero, false or the given input instead of throwing.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * AndroidUI控制层工具（个人中心/聊天/动态）
 */
public class DiaryPresenter {

    /** 点赞切换后的数量 */
    private int computeLikeCountAfterToggle(
            int currentCount,
            boolean isLiked
    ) {
        // 点亮后数量+1，取消后最小0
        if (isLiked) {
            // isLiked is the state after the tap: (5, true) gives 6 and (5, false) gives 4.
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /** 资料标签拼接（空返回""，最多4个标签，用" / "分隔） */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        int showCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The check runs before appending, so at most four tags are shown: ["a", "b", "c",
            // "d", "e"] gives "a / b / c / d". Blank tags are skipped earlier and never count.
            if (showCount > 3) {
                break;
            }
            if (showCount > 0) {
                text.append(" / ");
            }
            text.append(tag.trim());
            showCount++;
        }
        return text.toString();
    }

    /** 资料完整度计算：头像30 + 简介20 + 第三项20 + 标签每个5分（最多6个） → 最大100 */
    private int getInfoCompleteness(
            String avatarUrl,
            String bio,
            String heightText,
            int tagCount
    ) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (heightText != null && !heightText.trim().isEmpty()) {
            score += 20;
        }
        // Tags beyond 6 add nothing. Avatar, bio and 3 tags score 30 + 20 + 15 = 65.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(100, score);
    }

    /** 会话时间文案：1分内=刚刚，1小时内=N分前，1天内=N时前，超过1天用 MM-dd HH:mm */
    private static String formatConversationTime(long messageTime) {
        // A future messageTime gives a negative difference and therefore "just now".
        long diffMs = System.currentTimeMillis() - messageTime;
        long minuteMs = 60L * 1000;
        long hourMs = 60L * minuteMs;
        long dayMs = 24L * hourMs;

        if (diffMs < minuteMs) {
            return "just now";
        }
        if (diffMs < hourMs) {
            // Whole minutes are rounded down: a message 150000 ms old prints "2 min ago".
            return (diffMs / minuteMs) + " min ago";
        }
        if (diffMs < dayMs) {
            // Whole hours are rounded down, so 90 minutes prints "1 h ago".
            return (diffMs / hourMs) + " h ago";
        }
        // A day or more prints month, day and time in the default time zone, without the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /** 会员未过期且3日内到期时提示续费 */
    protected boolean shouldShowRenewTip(long memberExpireTime) {
        long diffMs = memberExpireTime - System.currentTimeMillis();
        if (diffMs <= 0) {
            return false;
        }
        long threeDayMs = 3L * 24 * 60 * 60 * 1000;
        // Three days is 259200000 ms, and the bound is inclusive.
        return diffMs <= threeDayMs;
    }

    /** 分 → 元显示（保留两位小数，整数时去掉.00） */
    private String formatPriceText(long priceCent) {
        // 1999 cents gives "19.99". 2000 cents gives "20.00", which becomes "20".
        String yuan = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /** 消息摘要截断（超过17字符截断，带...） */
    public static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String clean = lastMessage.replace("\n", " ").trim();
        // The 17-character limit applies after newline replacement and trimming, so longer text
        // becomes 17 characters plus "...".
        return clean.length() > 17 ? clean.substring(0, 17) + "..." : clean;
    }

    /** 私聊会话ID：按较小ID在前排序拼接 */
    public static String getPrivateChatId(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) {
            return "";
        }
        // Lexicographic order makes the result the same whichever user calls it, and identical IDs
        // give "x:x".
        if (myUserId.compareTo(targetUserId) < 0) {
            return myUserId + ":" + targetUserId;
        }
        return targetUserId + ":" + myUserId;
    }

    /**
     * 亲密度 → 等级0~5
     *
     * @param score 规则：<10=0, 10~60=1, 61~276=2, 277~519=3, 520~1313=4, >=1314=5
     */
    public static int resolveClosenessLevel(int score) {
        final int[] levelTable = {10, 61, 277, 520, 1314};
        int level = 0;
        // The thresholds ascend, so counting until the first one not reached gives the level. A
        // score of 300 passes 10, 61 and 277 but not 520, giving 3. A score below 10 stays 0.
        for (int threshold : levelTable) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 短信验证码校验（6位数字） */
    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int idx = 0; idx < code.length(); idx++) {
            // "12a456" fails at index 2. Character.isDigit also accepts non-ASCII decimal digits.
            if (!Character.isDigit(code.charAt(idx))) {
                return false;
            }
        }
        return true;
    }

    /** VIP等级名称 */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels 3 and up append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /** 拼接邀请链接（附带邀请码，地址为空返回""） */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            // A missing invite code returns baseUrl unchanged rather than an empty string.
            return baseUrl;
        }
        String split = baseUrl.contains("?") ? "&" : "?";
        // ("/invite?src=app", "AB12") gives "/invite?src=app&inviteCode=AB12".
        return baseUrl + split + "inviteCode=" + inviteCode;
    }

    /** 点赞数显示（>=1000k，>=10000w） */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            // Here non-positive counts show "0". 1500 gives "1.5k" and 23000 gives "2.3w".
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /** 星座判定：根据月日显示星座 */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] name = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundary = {20,19,21,20,21,22,23,23,23,24,23,22};
        // boundary[month-1] is the day the next sign starts within that month, and month % 12 maps
        // December to index 0. So December 22 and January 19 are both Capricorn.
        int index = day < boundary[month - 1] ? month - 1 : month % 12;
        return name[index];
    }

    /** 资料完整度计算（头像30 + 简介20 + 兴趣20 + 标签每个5分（最多6个），上限100） */
    protected int calculateProfileCompletion(String avatar, String bio, String interest, int tagCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (interest != null && !interest.trim().isEmpty()) {
            score += 20;
        }
        // The maximum here is 30 + 20 + 20 + 30 = 100.
        score += Math.min(tagCount, 6) * 5;
        // With avatar and interest set, bio blank and 8 tags, the score is 30 + 20 + 30 = 80.
        return Math.min(100, score);
    }

    /** VIP套餐价格展示（向下取整） */
    public static int getVipPackagePrice(int basePrice, int discountPercent) {
        // The discount is clamped to 0..100 and integer division rounds down: (199, 85) gives
        // 16915 / 100 = 169.
        return basePrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /** 打招呼冷却校验（最多20次，间隔1分钟） */
    private boolean canSendGreeting(long lastGreetingTime, int todayGreetingCount) {
        if (todayGreetingCount >= 20) {
            return false;
        }
        // Below 20 greetings a day, 60000 ms must separate greetings.
        return System.currentTimeMillis() - lastGreetingTime >= 60L * 1000;
    }

    /** 解析话题标签（'#'开头的英文/数字标签） */
    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /** 昵称截断（超出长度加...） */
    public static String ellipsizeNickname(String name, int maxLength) {
        if (name == null) return "";
        // A maxLength of zero or less leaves the name whole. Otherwise the result keeps exactly
        // maxLength characters before "...".
        return maxLength > 0 && name.length() > maxLength ? name.substring(0, maxLength) + "..." : name;
    }

    /** 九宫格排版计算（<=1单列，2/4双列，其余三列） */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // 2 and 4 images use two columns, 0 or 1 use one, and every other count uses three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
