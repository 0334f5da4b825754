/*
 * Display helpers for chat and profile screens: image and share URLs, gift coin totals, private
 * chat ids, counts, distances, relative times and limit checks. The class has no fields, so each
 * method reads only its arguments and, for time-based results, the current clock, default locale
 * and time zone. Some methods produce identical results, for example the two zodiac methods and
 * formatDistance with getDistanceText. Changing one therefore leaves the other as it was.
 */
package com.abc.hnhaiba.jiai.memory.api;

public class DiaryPresenter {

    // EN(chat): 生成缩略图地址
    private String buildThumbnailUrl(String imgUrl, int size) {
        // A null or empty URL, or a non-positive size, is returned unchanged, null included.
        // Otherwise the resize parameter goes after "&" if the URL already has a query and after
        // "?" if not.
        if (imgUrl == null || imgUrl.isEmpty() || size <= 0) return imgUrl;
        String sep = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + sep + "x-oss-process=image/resize,w_" + size;
    }

    // EN(chat): 金币消费换算
    public static long getGiftCoinCost(int giftItemGold, int count) {
        // A negative price clamps to 0 and a quantity below 1 rises to 1, so (300, 0) costs 300.
        // Multiplying in long keeps large totals from overflowing int.
        int price = Math.max(giftItemGold, 0);
        int qty = Math.max(count, 1);
        return (long) price * qty;
    }

    // EN(chat): 生成私信会话ID
    protected String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Putting the smaller id first gives both participants the same id: ("b", "a") and ("a",
        // "b") both give "a_b". The order is lexicographic, so "10" sorts before "9".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_" + uid2;
        } else {
            return uid2 + "_" + uid1;
        }
    }

    // EN(chat): 格式化魅力值显示
    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000_000) {
            return String.format(java.util.Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    // EN(chat): 判断会员是否过期
    protected boolean isMemberExpired(long endTime) {
        // A non-positive end time counts as expired; otherwise expiry starts once the end time is
        // strictly before now.
        if (endTime <= 0) return true;
        return endTime < System.currentTimeMillis();
    }

    // EN(chat): 格式化粉丝数量
    public String formatFansCount(int count) {
        // Non-positive counts give "". From 1000 upward the scheme is one decimal with k below 10
        // 000 and w above.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // EN(chat): 1.5k
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        // EN(chat): 2.3w
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    // EN(chat): 根据日期计算星座
    private static String getConstellation(int month, int day) {
        // Same mapping as resolveZodiacSign: a day at or past the month's cutoff moves to the next
        // sign, and % 12 wraps to Capricorn.
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayLimit = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dayLimit[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    // EN(chat): 格式化徽章（未读数>999显示999+）
    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // The cap here is 999, not 99.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    // EN(chat): 距离格式化（米或公里）
    public static String formatDistance(double distanceMeters) {
        // Below 1000 the meters are truncated, so 999.9 gives "999m". Above that, one decimal of
        // km is shown: 1250 gives "1.3km".
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    // EN(chat): 格式化发布时间为友好显示
    public String getPostTimeText(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // EN(chat): 判断是否不是今年
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }

        // EN(chat): 今年内按天差显示
        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (diffDays == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    // EN(chat): 私信列表摘要
    private String getLastMessageDigest(String message) {
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        // Flattens newlines and cuts at 21 chars before adding "...".
        return trimmed.length() > 21 ? trimmed.substring(0, 21) + "..." : trimmed;
    }

    // EN(chat): 判断是否可以发送打招呼（最多20条，间隔1分钟）
    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Both limits must hold: fewer than 20 sends today, and at least 60 000 ms since
        // lastSendTime. A lastSendTime of 0 always passes the interval test.
        if (todayCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    // EN(chat): 消息时间格式化
    protected String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Buckets are whole minutes under an hour and whole hours under a day, where 86 400 000
        // still fits in int, then month-day time. A future timestamp makes diff negative and shows
        // "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 60 * 60 * 1000 * 24) return (diff / (60 * 60 * 1000)) + " h ago";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    // EN(chat): 距离文案
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    // EN(chat): 性别文案
    protected String getGenderText(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

    // EN(chat): 检查验证码是否合法
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // EN(chat): 根据日期计算星座
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayLimit = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dayLimit[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    // EN(chat): 拼接邀请码参数
    private static String appendInviteCode(String baseUrl, String inviterId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviterId == null || inviterId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // inviterId is appended as given, without URL encoding.
        return baseUrl + separator + "from=" + inviterId;
    }

    // EN(chat): 计算九宫格动态图布局列数（1张1列，2/4张2列，其他3列）
    public int calculateGridColumns(int imageCount) {
        // For example, 3 images give 3 columns, 4 give a 2x2 grid, and 5 give 3 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // EN(chat): 语音时长合法性（1-30秒）
    protected boolean isVoiceDurationValid(long durationMillis) {
        // Both ends are inclusive: 1 000 and 30 000 ms pass.
        return durationMillis >= 1_000 && durationMillis <= 30_000;
    }

}
