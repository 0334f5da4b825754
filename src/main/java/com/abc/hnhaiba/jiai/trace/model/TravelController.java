/*
 * Formats notification digests, counts, phone numbers, ages, publish times and VIP text, and
 * builds conversation keys and resized image URLs. The class has no fields, and none of its
 * methods calls another. Time-based methods take epoch milliseconds and read the current clock, or
 * a Calendar in the default time zone, on each call, so results depend on when they run. Phone
 * helpers return null or short input unchanged.
 */
package com.abc.hnhaiba.jiai.trace.model;

/**
 * 用户行为拼装工具类
 */
public class TravelController {
    /** 推送摘要裁剪 */
    protected String buildNotificationContent(String content) {
        // Newlines become spaces before trimming, and longer text is cut to 28 characters plus
        // "...".
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 28) {
            return clean.substring(0, 28) + "...";
        }
        return clean;
    }

    /** 访客数格式化 */
    private String formatVisitorCount(int count) {
        // Zero or a negative count gives an empty string. 1500 gives "1.5k" and 25000 gives
        // "2.5w".
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
        }
    }

    /** 聊天撤回窗口 */
    private boolean canRecallMessage(long msgTimestamp) {
        if (msgTimestamp <= 0) {
            return false;
        }
        // The recall window here is three minutes, inclusive.
        return System.currentTimeMillis() - msgTimestamp <= 3 * 60 * 1000;
    }

    /** 年龄计算 */
    public static int calculateAge(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the birthday's date is read in that zone.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // Subtracts one when this year's month and day have not yet reached the birthday's month and
        // day.
        if (now.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // A birthday in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    /** 手机号校验 */
    private boolean isValidPhone(String phone) {
        // Requires exactly 11 digits: a leading 1, then a digit from 3 to 9, then nine more
        // digits. matches() needs the whole string to fit.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 手机号脱敏 */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters, so "12345678901" gives "123****8901". A
        // 7-character input keeps all of its characters, with "****" between them.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 系统会话判定 */
    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // System ids here use the "sys_" prefix or exactly "10001".
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    /** 手机号校验 */
    private boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** 等级经验计算 */
    public static int calculateExpPercent(long currentExp, long levelExpStart, long levelExpEnd) {
        if (levelExpEnd <= levelExpStart) {
            return 100;
        }
        // With start 0, end 400 and exp 100 the result is 25. An empty range returns 100, and exp
        // outside the range is clamped.
        long percent = (currentExp - levelExpStart) * 100 / (levelExpEnd - levelExpStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** 图片缩放参数 */
    private static String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // The size parameter follows "&" when the URL already has a query, or "?" otherwise. A
        // null or empty URL, or a non-positive size, returns the URL unchanged.
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "imageView2/2/w/" + size;
    }

    /** VIP标识 */
    public static String resolveVipBadge(int vipLevel) {
        // Level 3 and above gives "SVIP" plus the number, such as "SVIP5".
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

    /** VIP过期判定 */
    private static boolean isVipExpired(long vipEndTime) {
        // A non-positive end time means no membership, and an end equal to the current time is not
        // yet expired.
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    /** 手机号展示策略 */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 在线状态 */
    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // The online threshold here is ten minutes, and 90 minutes shows "Active 1 h ago".
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /** 等级解析 */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            // The text is trimmed before parsing, and any parse failure falls back to 1.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 点赞数格式化 */
    private String formatLikeCount(int count) {
        // Zero or a negative count shows "0", and 9999 rounds to "10.0k".
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
        }
    }

    /** 私聊id生成 */
    private static String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        // Lexicographic compareTo makes the key independent of argument order, so (b, a) and (a,
        // b) both give "a_b". Under this ordering "10" sorts before "9", and equal ids give "a_a".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_" + uidB;
        }
        return uidB + "_" + uidA;
    }

    /** 会员到期文案 */
    private String formatVipExpireDate(long vipExpireTime) {
        // A non-positive time gives an empty string. Otherwise the date is shown as yyyy/MM/dd in
        // the default time zone.
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Valid until " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(vipExpireTime));
    }

    /** 动态发布时间展示 */
    public String formatMomentPublishTime(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Another calendar year gets the full date, so December 31 seen on January 1 shows
        // "yyyy-MM-dd". Within the same year, the day-of-year difference picks the time for today,
        // "yesterday" for one day back, and month-day otherwise, including later days in the same
        // year.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }

        int diffDay = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /** 分钟价格计算 */
    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 rounds up to whole minutes, so 121 seconds bills 3 minutes.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

}
