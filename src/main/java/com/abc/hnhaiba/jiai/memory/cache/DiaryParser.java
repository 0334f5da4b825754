/*
 * Stateless helpers for posts, messages, account input and levels. They cover post time labels,
 * image URL parameters, call duration, integer parsing with a default of 1, badge text, greeting
 * limits, mobile number and code checks, notification previews, VIP expiry text, experience
 * percent, a recall window, call cost, invite links, post validation, message placeholders, gender
 * text, age and recording length bounds. There are no fields, and no method calls another.
 * Time-related results use the clock at call time and the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.cache;

public class DiaryParser {


    public static String getPostTimeText(long time) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        // Calendar fields are read in the default time zone, so the same timestamp can fall on a
        // different day under another setting.
        postTime.setTimeInMillis(time);
        // 如果不是今年，直接显示 年-月-日
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }

        // A post later in this year gives a negative difference and falls to month-day.
        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
        // 如果是今天，显示 时：分
        if (diffDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postTime.getTime());
        } else if (diffDays == 1) {
            // 如果是昨天，显示"昨天"
            return "yesterday";
        } else {
            // 今年内，显示 月-日
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }
    }

    protected String appendImageResizeParam(String imgUrl, int targetWidth) {
        if (imgUrl == null || imgUrl.isEmpty() || targetWidth <= 0) {
            // A null or empty URL, or a non-positive width, returns the input unchanged, even when
            // that input is null.
            return imgUrl;
        }
        StringBuilder sb = new StringBuilder(imgUrl);
        // Picks & when the URL already carries a query and ? otherwise, so existing parameters are
        // kept.
        if (imgUrl.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        // 结果如 ...?x-oss-process=image/resize,w_200
        sb.append("x-oss-process=image/resize,w_").append(targetWidth);
        return sb.toString();
    }

    public String formatCallDuration(int durationSec) {
        int sec = Math.max(durationSec, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    public static int parseSafeInt(String input) {
        // Blank, null or unparsable input, including numbers beyond int range, returns 1 instead
        // of throwing.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Zero or negative gives an empty string, and counts above 999 show 999+.
        return count > 999 ? "999+" : String.valueOf(count);
    }

    private static boolean canSendGreeting(long lastTime, int todayCount) {
        // At most 5 sends are counted and 30,000 ms must pass between sends. A lastTime of 0 never
        // blocks, while a future lastTime always does.
        if (todayCount >= 5) return false;
        if ((System.currentTimeMillis() - lastTime) < 30000L) return false;
        return true;
    }

    protected boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // 以 1 开头，第二位是 3-9，后面跟 9 个数字, 长度 11 位
        return mobile.matches("1[3-9]\\d{9}");
    }

    private boolean isValidVerifyCode(String code) {
        // Needs exactly four characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String buildNotificationContent(String rawBody) {
        if (rawBody == null) return "";
        // Newlines are flattened and the text trimmed. More than 18 characters keeps the first 18
        // plus three dots, so a preview is at most 21 characters.
        String cleanBody = rawBody.replace("\n", " ").trim();
        if (cleanBody.length() > 18) {
            return cleanBody.substring(0, 18) + "...";
        }
        return cleanBody;
    }

    private String formatVipExpireDate(long expireTime) {
        // A non-positive expiry yields an empty string; otherwise the result is Expire: followed
        // by the year/month/day date.
        if (expireTime <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Expire: " + sdf.format(new java.util.Date(expireTime));
    }

    public int calculateExpPercent(long currentExp, long currentLvMin, long nextLvMin) {
        if (nextLvMin <= currentLvMin) { // 满级
            return 100;
        }
        // For 150 experience with level bounds 100 and 300, the result is 50 * 100 / 200 = 25.
        // Below the lower bound clamps to 0, and at or past the next bound it clamps to 100.
        long progress = currentExp - currentLvMin;
        long totalNeeded = nextLvMin - currentLvMin;
        return (int) Math.max(0L, Math.min(100L, progress * 100 / totalNeeded));
    }

    private boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        // A five-minute window: true while at most 300,000 ms have passed. Non-positive times are
        // refused.
        long diff = System.currentTimeMillis() - messageTime;
        // 五分钟内可撤回
        return diff <= 300000L;
    }

    private static long calculateCallCost(int seconds, int pricePerMinute) {
        // Zero or negative inputs cost nothing, and 61 seconds rounds up to 2 minutes.
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // 不满1分钟按1分钟算
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected String appendInviteCode(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;

        StringBuilder sb = new StringBuilder(baseUrl);
        if (baseUrl.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        // This link is tagged with from= rather than code=; empty inputs follow the two early
        // returns above.
        sb.append("from=").append(userId);
        return sb.toString();
    }

    private static boolean checkPostContent(String content, int mediaCount) {
        String safeContent = (content == null) ? "" : content.trim();
        // 没有文字且没有媒体资源
        if (safeContent.isEmpty()) {
            // Without text, the post needs at least one media item. With text, only the
            // 500-character limit applies.
            return mediaCount > 0;
        }
        // 最多只能500字
        return safeContent.length() <= 500;
    }

    private String buildThumbnailUrl(String originalUrl, int targetWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl; // 如果元数据不对，退化返回原图
        }
        StringBuilder sb = new StringBuilder(originalUrl);
        // Keeps existing query parameters by choosing & or ?, then adds thumb= with the width, so
        // pic.png with 120 becomes pic.png?thumb=120.
        if (originalUrl.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        // 生成 URL
        sb.append("thumb=").append(targetWidth);
        return sb.toString();
    }

    private String resolveMessageDigest(int msgType) {
        // Codes 1 to 5 become bracketed placeholders, and anything else gives an empty string.
        switch (msgType) {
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

    protected String getGenderText(String gender) {
        // Null input is handled because the literal is the receiver; case is ignored.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Same rule as CoupleValidator.calculateAge: month-and-day order, clamped at 0.
     */
    protected int calculateAge(long birthDate) {
        // A non-positive birth time returns 0 before any Calendar work.
        if (birthDate <= 0) return 0;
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

    /**
     * Both bounds are inclusive: 1000 ms and 30,000 ms pass, 999 and 30,001 fail, and any negative
     * duration fails.
     */
    protected boolean checkRecordDuration(long durationMs) {
        // 不准过短意外触发和过长资源浪费
        return durationMs >= 1000L && durationMs <= 30000L;
    }
}
