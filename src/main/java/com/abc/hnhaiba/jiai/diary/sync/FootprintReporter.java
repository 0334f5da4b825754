/*
 * Provides helpers for member expiry, profile completeness, level progress, input checks,
 * call-duration and time labels, link parameters and phone masking. The class has no fields, so
 * every method reads only its arguments plus, where time matters, the system clock in the default
 * time zone. Null or blank inputs map to false, "", 0, 1 or the input itself, depending on the
 * method. Several methods repeat logic found in the other helper classes with different limits or
 * separators, such as the four-digit code check and the " | " body-info separator.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintReporter {

    /**
     * A non-positive expiry is treated as expired, as is any time strictly before now.
     */
    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 计算个人资料的完成度百分比
     * 权重分配：
     * 昵称: 30%
     * 个性签名: 20%
     * 头像: 20%
     * 动态/照片: 每张增加 5% (最多30%)
     *
     * @param hasNickname 昵称
     * @param bio         个人签名
     * @param avatar      头像链接
     * @param momentCount 已发布动态数量
     * @return 返回 0-100 的整数百分比
     */
    public int calculateProfileCompletion(String nickname, String bio, String avatar, int momentCount) {
        // Example: nickname and bio set, no avatar and 8 moments give 30 + 20 + min(8, 6) × 5 =
        // 80.
        int completeScore = 0;

        // 1. 昵称设置 (权重 30)
        if (nickname != null && !nickname.isEmpty()) {
            completeScore += 30;
        }

        // 2. 个性签名 (权重 20)
        if (bio != null && !bio.trim().isEmpty()) {
            completeScore += 20;
        }

        // 3. 头像上传 (权重 20)
        if (avatar != null && !avatar.trim().isEmpty()) {
            completeScore += 20;
        }

        // 4. 足迹/照片 (每上传一张照片增加 5 分，最高封顶 30 分)
        completeScore += Math.min(momentCount, 6) * 5;

        // 封顶满分 100 分
        return Math.min(completeScore, 100);
    }


    /**
     * Maps currentCoins within the span from requiredCoins to totalCoins onto 0–100. For example,
     * current 150, required 100 and total 300 give 50 × 100 / 200 = 25. Values below the span
     * clamp to 0 and values above it clamp to 100.
     */
    private int getLevelProgress(long currentCoins, long requiredCoins, long totalCoins) {
        // Returning early when totalCoins does not exceed requiredCoins keeps the divisor below
        // positive.
        if (totalCoins <= requiredCoins) return 100;
        long progress = (currentCoins - requiredCoins) * 100 / (totalCoins - requiredCoins);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Length is measured after trimming. The pattern allows only ASCII letters, digits and
     * underscore, so names in other scripts or with inner spaces are rejected.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        // 长度限制 2-20 字， 只能包含字母数字和下划线
        return name.length() >= 2 && name.length() <= 20 && name.matches("[a-zA-Z0-9_]+");
    }

    /**
     * 判断是否需要主动弹出会员过期提醒（如剩余3天内）
     *
     * @param expireTimestamp 过期的时间戳
     * @return true 表示需要弹出提示
     */
    private boolean needShowVipDialog(long expireTimestamp) {
        // Already-expired memberships (diff ≤ 0) never trigger the dialog. The window includes
        // exactly three days.
        long diff = expireTimestamp - System.currentTimeMillis();
        // 3天 = 3 * 24 * 3600 * 1000 = 259200000ms
        return diff > 0 && diff <= 259200000L;
    }

    /**
     * 通话时长格式化
     *
     * @param totalSeconds 通话总秒数
     * @return 格式化后的时间字符串，如 "05:10"
     */
    public String formatCallDuration(int totalSeconds) {
        // Negative totals clamp to zero, and hours appear only when non-zero, so 3910 gives
        // "1:05:10".
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }

        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    public String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        // Picks "&" when the base already has a "?", so "page?x=1" with code "AB" gives
        // "page?x=1&inviteCode=AB". The code is appended as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + code;
    }

    /**
     * Uses the same calendar logic as the presenter's version: a different year shows the full
     * date, the same day shows the time, the previous day shows "yesterday", and anything else
     * shows the month and day.
     */
    private static String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
    }

    public static String appendImageResizeParam(String url, int width) {
        // Returns the input unchanged, including null, when it is empty or the width is
        // non-positive. Otherwise it adds thumb=width with "?" or "&" chosen by the existing
        // query.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    /**
     * 格式化个人信息展示中的基础身体数据 (身高 | 体重)
     * 逻辑：拼装高、重数据，过滤 0 或未设置的选项
     * @return 格式化后的身体信息文本
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Only positive values are printed, and " | " is added only when both are present. So
        // (170, 0) gives "170cm" and (0, 0) gives "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Uses the same thresholds as the presenter's version; minutes and hours are whole units from
     * integer division.
     */
    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long delta = now - timestamp;

        if (delta < 60_000L) {
            return "just now";
        } else if (delta < 3_600_000L) {
            long minutes = delta / 60_000L;
            return minutes + " min ago";
        } else if (delta < 86_400_000L) {
            long hours = delta / 3_600_000L;
            return hours + " h ago";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date(timestamp));
        }
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match captures the word after "#" up to the first character outside the class, so
        // "#a_b#c d" yields ["a_b", "c"] and a lone "#" yields nothing.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getGenderText(String gender) {
        // The comparison is case-insensitive and is called on the literal, so "m" matches and null
        // falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static int parseUserLevel(String levelStr) {
        // Numeric text, including 0 or negatives, is returned as parsed; only blank or unparseable
        // text falls back to 1.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1; // 解析失败时最低从 LV.1 起步
        }
    }

    protected boolean checkSmsCode(String code) {
        // Exactly four characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatDisplayPhone(String phone) {
        // Keeps the first 3 and last 4 characters around four stars, so the result is always 11
        // characters whatever the input length. Input that is null or shorter than 7 is returned
        // as-is.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 根据给定的用户出生时间戳 (毫秒)，计算当前年龄
     * @param birthdayTimestamp 出生时间戳
     * @return 实际的年龄整数，未设置返回 0
     */
    protected int getAgeFromBirthday(long birthdayTimestamp) {
        // A non-positive timestamp means the birthday is unset.
        if (birthdayTimestamp <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);

        // Year subtraction counts one too many until this year's birthday, which the month/day
        // test corrects. For example, someone born in June and checked in May of the year 24 later
        // gets 24 − 1 = 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // 简单校正：今年还没到生日时年龄减一
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // 不返回负数
        return Math.max(age, 0);
    }

    public static String maskPhoneNumber(String phone) {
        // Uses the same masking as formatDisplayPhone, exposed as a static method.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 分页判定：本次返回条数达到每页条数时认为还有更多数据
     * @param receivedCount 本次返回的条数
     * @param pageSize      每页条数
     * @return 是否还有更多数据
     */
    private boolean hasMoreData(int receivedCount, int pageSize) {
        // A non-positive page size always means no more data.
        return pageSize > 0 && receivedCount >= pageSize;
    }

    public boolean isBalanceEnough(long balance, int price, int count) {
        // The cast to long keeps price × count from overflowing an int.
        long total = (long) price * count;
        return balance >= total;
    }
}
