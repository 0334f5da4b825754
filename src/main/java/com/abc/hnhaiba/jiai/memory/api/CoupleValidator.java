/*
 * Stateless display helpers for profiles, posts, tags, links and membership status, plus a few
 * range checks. The class has no fields. The time-based methods read Calendar.getInstance() or the
 * system clock at call time, and the rest depend only on their arguments. Dates follow the default
 * locale and time zone, while averages use Locale.US so the decimal mark is always a dot. Calls
 * need no particular order.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {

    /** 格式化发布时间。 */
    public String getPostTimeText(long publishTime) {
        // Both calendars use the default time zone, so "today" and "yesterday" follow local
        // calendar days, not 24-hour spans.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A post from earlier today gives 0 and shows "HH:mm", one day back gives "yesterday", and
        // anything older in the same year shows "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /** VIP 徽章文案。 */
    private String resolveVipBadge(int vipLevel) {
        // Levels 0 and below give no badge, 1 gives "VIP", 2 gives "SVIP", and 5 gives "SVIP5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /** 格式化会员到期时间。 */
    private String getMemberExpireText(long vipEndTime) {
        if (vipEndTime <= 0) {
            return "";
        }
        // A non-positive end time returns an empty string, so callers can hide the label.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipEndTime));
    }

    /**
     * 截断过长的昵称。
     * @param nickname 昵称。
     * @param maxLength 最大长度。
     * @return 返回对应文本内容。
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength keeps the full name. Otherwise the cut is at maxLength
        // characters, with "..." added on top.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 在分享链接后追加邀请来源。
     * @param shareUrl 分享链接。
     * @param inviteCode 邀请码。
     * @return 返回处理后的链接。
     */
    private String appendInviteCode(String shareUrl, String inviteCode) {
        // A null or empty URL yields "", while a missing invite code returns the URL unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // "s?id=1" with code "AB12" becomes "s?id=1&from=AB12". The code is appended as-is,
        // without URL encoding.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + inviteCode;
    }

    /**
     * 格式化显示电话。
     * @param phone 手机号码。
     * @return 返回对应文本内容。
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // An 11-character number keeps its first 3 and last 4 characters around "****". Null
        // input, or input shorter than 7 characters, is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 格式化身高体重。 */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        // Non-positive values are left out, and the separator appears only when both parts are
        // present. So (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(", ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /** 生成通知栏内容摘要。 */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        // Cut at 18 characters after newlines become spaces and the text is trimmed.
        if (cleaned.length() > 18) {
            return cleaned.substring(0, 18) + "...";
        }
        return cleaned;
    }

    /** 格式化月均数量。 */
    public String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division keeps fractions, so 7 over 2 months gives "3.5". A zero or negative month
        // count returns "0" instead of dividing.
        return String.format(Locale.US, "%.1f", totalCount / (float) monthCount);
    }

    /** 拼接资料标签，最多取 5 个。 */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of five. Each
            // kept tag is trimmed.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every kept tag except the first, so no trailing comma
            // appears.
            if (added > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            added++;
            // Stops after the fifth kept tag. For example, ["a", " ", "b", "c", "d", "e", "f"]
            // gives "a, b, c, d, e".
            if (added >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /** 格式化动态发布时间。 */
    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
        // Comparing day-of-year only makes sense within one year, which the check above
        // guarantees.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }

    /** 根据消息类型返回摘要占位文本。 */
    private static String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 map to placeholder labels. Any other value, including 0, returns an empty
        // string.
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /** 格式化标签展示文本，最多取 5 个。 */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                // Same selection rules as joinProfileTags: at most five non-blank trimmed tags,
                // joined here by " | ".
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 计算点赞数。
     * @param currentCount 当前数量。
     * @param liked 是否点赞。
     * @return 返回计算结果。
     */
    protected int updatePraiseCount(int currentCount, boolean liked) {
        // Liking adds 1. Unliking subtracts 1 but never goes below 0, so (0, false) stays 0.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 获取性别显示文本。
     * @param gender 性别。
     * @return 返回对应文本内容。
     */
    public String getGenderText(String gender) {
        // With the literal as receiver, a null gender is handled and falls through to "Unknown".
        // Matching ignores case, so "m" also gives "Male".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 切换点赞状态后计算点赞数。
     * @param currentCount 当前数量。
     * @param liked 是否点赞。
     * @return 返回计算结果。
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Same result as updatePraiseCount: +1 when liked, otherwise -1 floored at 0.
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 获取资料完整度。
     * @param nickname 昵称。
     * @param signature 个人签名。
     * @param avatarUrl 头像地址。
     * @param tagCount 标签数量。
     * @return 返回计算结果。
     */
    private int getInfoCompleteness(String nickname, String signature, String avatarUrl, int tagCount) {
        int score = 0;
        // The nickname earns 30 if it is non-empty, even if it is only whitespace. Signature and
        // avatar earn 20 each only when non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 30; // 昵称30%
        if (signature != null && !signature.trim().isEmpty()) score += 20; // 个签20%
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20; // 头像20%
        // Tags earn 5 each, up to 6 tags, so a full profile with 6 or more tags scores 30 + 20 +
        // 20 + 30 = 100.
        score += Math.min(tagCount, 6) * 5; // 标签每个5%，最多30%
        return Math.min(score, 100);
    }

    /**
     * 判断是否显示 VIP 续费提示。
     * @param vipEndTime 会员结束时间。
     * @return 返回判断结果。
     */
    private boolean shouldShowRenewTip(long vipEndTime) {
        long leftMillis = vipEndTime - System.currentTimeMillis();
        // True only when between 1 ms and exactly three days remain. Expired or unset memberships
        // get no tip.
        return leftMillis > 0 && leftMillis <= 3L * 24 * 60 * 60 * 1000;
    }

    /** 语音时长需在 1 秒到 60 秒之间。 */
    public static boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive: 1000 ms and 60000 ms are valid, while 999 and 60001 are not.
        return durationMillis >= 1000 && durationMillis <= 60 * 1000;
    }

    /** 计算图片网格列数。 */
    protected int calculateGridColumns(int imageCount) {
        // Counts of 2 and 4 use two columns so they form full rows. Zero or one image uses 1, and
        // the rest use 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
