/*
 * Stateless helpers for display formatting and simple rules. They cover distances, counts, charge
 * averages, VIP remaining days and a dialog window, post validation, publish time labels, age,
 * charm values, share links, gender text, call cost, phone masking, profile completeness scoring,
 * like toggling, intimacy levels and gift affordability. The class has no fields, and no method
 * calls another, so none depends on call order. Time-dependent results use the current clock and
 * the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.cache;

public class DiaryManager {
    // 获取格式化好的距离文字
    protected String formatDistance(double meters) {
        // A negative distance gives an empty string. Below 1000 the value is truncated, so 999.9
        // shows 999m.
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        } else {
            double km = meters / 1000.0;
            // From 1000 up, kilometres with one decimal: 1500 meters gives 1.5km.
            return String.format(java.util.Locale.US, "%.1fkm", km);
        }
    }

    private static String calculateMonthlyAverage(int totalCharge, int days) {
        if (days <= 0) return "0";

        // 保留一位小数展示平均值
        float average = (float) totalCharge * 30 / days;
        // The total is scaled to 30 days: 100 over 7 days gives 3000 / 7 ≈ 428.57, printed as
        // 428.6. Zero or negative days give 0.
        return String.format(java.util.Locale.US, "%.1f", average);
    }

    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Adding 86,399,999 before dividing by one day rounds up, so 1 ms left shows 1 day and 25
        // hours left shows 2.
        if (diff <= 0) return 0;
        // 向上取整，防止因为不足 1 天直接显示 0 天
        return (int) ((diff + 86399999L) / 86400000L);
    }

    private static boolean checkPostContent(String text, int picCount) {
        // Null text is treated as empty, and trimming makes whitespace-only text count as no text.
        String safeText = (text == null) ? "" : text.trim();
        // 必须文字或图片中至少有一项
        if (safeText.isEmpty()) {
            // Without text, the post is valid only with at least one picture. With text, the
            // picture count is not checked and only the 500-character limit applies.
            return picCount > 0;
        }
        // 正文长度不能超过 500 字
        return safeText.length() <= 500;
    }

    // 格式化朋友圈发布时间 转换规则为： 当天发布 显示时分，昨天发布 显示昨天，今年内发布显示 月-日，跨年显示年-月-日
    public static String formatMomentPublishTime(long timestamp) {
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        java.util.Calendar todayCal = java.util.Calendar.getInstance();

        // The year check comes first, so a post from the previous year always gets the full date,
        // even if it is only hours old.
        if (postCal.get(java.util.Calendar.YEAR) != todayCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }

        // A day-of-year difference of 0 gives hour:minute and 1 gives yesterday. Anything else,
        // including a future post, gives month-day.
        int diffDay = todayCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
    }

    // 根据出生时间推算用户年龄
    protected int getAgeFromBirthday(long birthDate) {
        if (birthDate <= 0) return 0;

        // Age is the year difference between the default-zone calendar dates. It is reduced by one
        // if this year's birthday month and day are still ahead, then clamped at 0.
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthDate);
        java.util.Calendar todayCal = java.util.Calendar.getInstance();

        int age = todayCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (todayCal.get(java.util.Calendar.MONTH) < birthCal.get(java.util.Calendar.MONTH)
                || (todayCal.get(java.util.Calendar.MONTH) == birthCal.get(java.util.Calendar.MONTH)
                && todayCal.get(java.util.Calendar.DAY_OF_MONTH) < birthCal.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 对魅力值展示形式做格式化
    public static String formatCharmValue(long val) {
        // Values under 1000 print as whole numbers, with negatives clamped to 0. 1500 gives 1.5k,
        // and 2,500,000 gives 2.5m.
        if (val < 1000) return String.valueOf(Math.max(val, 0L));
        if (val < 1000000L) {
            return String.format(java.util.Locale.US, "%.1fk", val / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", val / 1000000.0);
    }

    // 将用户唯一 ID 拼接到邀请链接中
    public static String buildShareLink(String baseUrl, String uniqueId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (uniqueId == null || uniqueId.isEmpty()) return baseUrl;

        StringBuilder sb = new StringBuilder(baseUrl);
        // The separator depends on an existing ?, so base?x=1 gets &code=ID and a plain base gets
        // ?code=ID.
        if (baseUrl.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append("code=").append(uniqueId);
        return sb.toString();
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // Under 10000 the count is scaled to thousands with one decimal, so 2345 gives 2.3k.
            // From 10000 up it is divided by ten thousand with suffix w, so 12345 gives 1.2w.
            return String.format(java.util.Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000.0f);
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // Same scaling as the visitor count: 4000 gives 4.0k, 25000 gives 2.5w.
            return String.format(java.util.Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000.0f);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // A day below the month's bound keeps the sign at month - 1, else index month; index 12
        // wraps to Capricorn.
        int index = (day < boundDays[month - 1]) ? month - 1 : month;
        return zodiacs[index % 12];
    }

    // 计算两个人之间的会话 ID 用于单独聊天
    public String getPrivateChatId(String myUid, String peerUid) {
        if (myUid == null || peerUid == null) return "";
        // Prefix and suffix use the same comparison, so either argument order yields
        // smaller_larger: (u2, u1) gives u1_u2.
        String prefix = myUid.compareTo(peerUid) < 0 ? myUid + "_" : peerUid + "_";
        String suffix = myUid.compareTo(peerUid) < 0 ? peerUid : myUid;
        return prefix + suffix;
    }

    // 性别文字化处理
    public String getGenderText(String gender) {
        // Case is ignored, so m or M gives Male and f or F gives Female. Null is handled because
        // the literal is the receiver, and it falls through to Unknown.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    // 获取通话费用
    public static long getMinuteCharge(int durationSec, int coinPerMinute) {
        if (durationSec <= 0 || coinPerMinute <= 0) return 0;
        // A partial minute rounds up: 150 seconds gives (150 + 59) / 60 = 3 minutes.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * coinPerMinute;
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // 保留前 3 位和后 4 位，中间替换为 ****
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int getInfoCompleteness(String avatar, String nickname, String bio, int tagsCount) {
        int score = 0;
        // Avatar scores 30, nickname 20, bio 20 and each tag 5, up to six tags. Nickname and bio
        // must be non-blank after trimming, but the avatar only needs to be non-empty.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;

        // 每个标签 5 分，最多计 30 分
        int tagScore = Math.min(tagsCount, 6) * 5;
        score += tagScore;
        // For example, an avatar, a nickname and 3 tags give 30 + 20 + 15 = 65; a full profile
        // reaches exactly 100.
        return Math.min(score, 100);
    }

    private boolean needShowVipDialog(long expireTime) {
        // A three-day window: true while between 1 ms and 259,200,000 ms remain.
        long diff = expireTime - System.currentTimeMillis();
        // 剩余大于 0 且 小于等于 3 天
        return diff > 0 && diff <= 259200000L;
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        } else {
            // Unliking never goes below 0, while liking adds one with no upper bound.
            return Math.max(0, currentCount - 1);
        }
    }

    private static int getIntimacyLevel(int intimacyValue) {
        // 亲密度的等级划分
        int[] thresholds = {10, 72, 244, 520, 1314};
        int level = 0;
        // Counts consecutive thresholds reached from the lowest and stops at the first miss. 300
        // passes 10, 72 and 244 but fails 520, giving level 3; results range from 0 to 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean canAffordGift(long balance, int unitPrice, int count) {
        // Casting to long before multiplying keeps a large price times count from overflowing int.
        long totalCost = (long) unitPrice * count;
        return balance >= totalCost;
    }
}
