/*
 * Helpers for profile and chat display: profile completion scoring, age, star sign, intimacy
 * level, discounted prices, share links, tag lists, paging and timing rules such as recall
 * windows, greeting limits and time dividers. There are no fields and no method calls another, so
 * each works only on its arguments; the time-based ones also read the system clock or a default
 * Calendar, so results change with the moment of the call.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 足迹业务展示层。
 */
public class FootprintPresenter {

    /** 根据亲密度分数解析等级。 */
    private static int getIntimacyLevel(int score) {
        // Each threshold reached adds one level: score 100 passes 10 and 90, giving 2.
        int[] thresholds = new int[]{10, 90, 277, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    /** 生成性别展示文案。 */
    protected String getGenderText(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        }
        return "Unknown";
    }

    /** 计算资料完成度百分比。 */
    public static int calculateProfileCompletion(String nickName, String sign, String avatarUrl, int photoCount) {
        // Nickname gives 30 if non-empty, signature and avatar 20 each if non-blank after trim,
        // and each photo 5, counting at most 6; e.g. nickname, avatar and 3 photos give 30 + 20 +
        // 15 = 65, and everything filled gives exactly 100.
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) {
            score += 30;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 判断消息是否允许撤回。 */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        // The window here is three minutes, inclusive.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    /** 解析用户等级。 */
    protected int parseUserLevel(String levelText) {
        // Blank or non-numeric text such as "v7" gives level 1; text that parses after trimming,
        // such as " 7 ", is returned as is.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /** 格式化附近距离文本。 */
    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000D);
    }

    /** 判断是否允许发送问候语。 */
    protected boolean canSendGreeting(long lastSendTime, int todayGreetingCount) {
        // Two gates must both pass: fewer than 20 greetings today, and at least one minute since
        // the previous one.
        if (todayGreetingCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000L;
    }

    /** 判断是否需要显示时间分隔条。 */
    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A missing previous time (0 or negative) always shows a divider; otherwise the gap must
        // exceed five minutes, and abs makes the argument order irrelevant.
        if (lastTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    /** 组装用户标签文案。 */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without counting; trimmed tags are joined by ", " and
        // the loop stops after five, so [" a ", "", "b"] gives "a, b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /** 根据生日计算年龄。 */
    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0L) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The code is sent as a "from" parameter, joined with "&" if the URL already has a query
        // and "?" otherwise.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /** 生成身高体重展示文本。 */
    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        // The separator is added only when a height was written first.
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /** 计算 VIP 套餐折后价格。 */
    private static int getVipPackagePrice(int originPrice, int discountPercent) {
        // The discount is clamped to 0..100 and is the share of the price kept: (199, 80) gives
        // 199 * 80 / 100 = 159, the remainder dropped by integer division.
        int realDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * realDiscount / 100;
    }

    /** 处理超长昵称展示。 */
    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * Within the same year, a post later in the year than today gives a negative dayDiff and falls
     * through to month-day.
     */
    private static String getPostTimeText(long postTime) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 计算等级进度百分比。 */
    public int getLevelProgress(long current, long min, long max) {
        if (max <= min) {
            return 100;
        }
        long progress = (current - min) * 100L / (max - min);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    /** 计算 VIP 是否过期。 */
    public boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0L || vipExpireTime < System.currentTimeMillis();
    }

    /** 根据生日月日计算星座。 */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] edgeDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day on or after the month's edge moves to the next sign; 22 December gives index 12,
        // which the modulo below wraps to Capricorn, while 21 December stays Sagittarius.
        int index = month - 1;
        if (day >= edgeDays[index]) {
            index = month;
        }
        return signs[index % signs.length];
    }

    /** 是否展示续费提示。 */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long leftMs = vipExpireTime - System.currentTimeMillis();
        // The tip shows only when expiry is ahead and at most one day (86400000 ms) away.
        return leftMs > 0L && leftMs <= 24 * 60 * 60 * 1000L;
    }

    /** 本页返回条数达到页大小时，认为还能继续加载更多。 */
    private static boolean canLoadMore(int resultCount, int pageSize) {
        // A full page suggests more data: 20 results with page size 20 returns true, 19 returns
        // false; a page size of 0 or less never allows more.
        return pageSize > 0 && resultCount >= pageSize;
    }

}
