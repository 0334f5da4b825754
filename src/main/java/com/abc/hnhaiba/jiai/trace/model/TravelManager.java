/*
 * Computes like toggles, conversation keys, greeting limits, level progress, ages, publish and
 * message times, masked phones, share links, discounted prices and paging state. The class has no
 * fields and its methods do not call each other. Greeting and time checks compare with
 * System.currentTimeMillis, or a Calendar in the default time zone, on each call. The
 * conversation-key builders here sort the two ids and join them with ":" or "-".
 */
package com.abc.hnhaiba.jiai.trace.model;

public class TravelManager {
    /** 点赞数展示。 */
    private int computeLikeCountAfterToggle(int currentCount, boolean isAdd) {
        // An unlike at 0 stays at 0 because of the floor.
        if(isAdd){
            return currentCount + 1;
        }else{
            return Math.max(0, currentCount - 1);
        }
    }

    /** 私聊id生成 */
    public static String buildConversationKey(String uidA, String uidB) {
        // Sorting with compareTo makes either order of the same pair give one key, joined with
        // ":".
        if (uidA == null || uidB == null) return "";
        if (uidA.compareTo(uidB) < 0) {
            return uidA + ":" + uidB;
        }
        return uidB + ":" + uidA;
    }

    /** 打招呼相关业务逻辑。 */
    public boolean isGreetCooldownFinished(long last, int count) {
        // Ten or more greetings block further ones whatever the time. Otherwise at least 30
        // seconds must have passed since the last greeting.
        if (count >= 10) {
            return false;
        }
        return System.currentTimeMillis() - last >= 30 * 1000;
    }

    /** 升级进度计算。 */
    public static int getLevelProgress(long currentExp, long levelExpStart, long levelExpEnd) {
        if (levelExpEnd <= levelExpStart) return 100;
        // With start 100, end 300 and exp 200 the result is 50, and values outside the range clamp
        // to 0 or 100.
        long percent = (currentExp - levelExpStart) * 100 / (levelExpEnd - levelExpStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** 动态发布时间展示 */
    static public String formatMomentPublishTime(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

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

    /** 打招呼相关业务逻辑。 */
    protected boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // The limit here is five greetings with a 60-second gap, and exactly 60000 ms passes.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /** 性别文案 */
    protected String getGenderText(String gender) {
        // The match ignores case, and null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /** 月均值计算 */
    private String getAveragePerMonth(int total, int monthUsage) {
        if (monthUsage <= 0) {
            return "0";
        }
        // The float cast keeps fractions, so 7 over 2 gives "3.5".
        return String.format(java.util.Locale.US, "%.1f", total / (float) monthUsage);
    }

    /** 星座判断 */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        // March 20 is below the boundary 21, so it gives index 2, Pisces. March 21 gives index 3,
        // Aries.
        int index = day < days[month-1] ? month-1 : month;
        return signs[index % 12];
    }

    /** 推荐分页推进 */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are treated as 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** 年龄计算 */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts one when this year's month and day have not yet reached the birth month and day.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // A birthday in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    /** 消息时间展示。 */
    protected String formatMessageTime(long msgTime) {
        // Minutes and hours are truncated, so 179 seconds gives "2 min ago". From one day on, it
        // shows "MM/dd HH:mm".
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(msgTime));
        }
    }

    /** 私聊id生成 */
    private String getPrivateChatId(String myUid, String targetUid) {
        if (myUid == null || targetUid == null) return "";
        // The same sorted-pair rule as buildConversationKey applies, but the ids are joined with
        // "-".
        if (myUid.compareTo(targetUid) < 0) {
            return myUid + "-" + targetUid;
        }
        return targetUid + "-" + myUid;
    }

    /** 性别文案 */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /** 验证码校验。 */
    private static boolean isValidVerifyCode(String code) {
        // The code must be exactly four characters, each passing Character.isDigit, which also
        // accepts non-ASCII digits.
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

    /** 手机号展示策略 */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Null or input under 7 characters is returned as is. Otherwise the first three and last
        // four characters are kept around "****".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 分享链构建 */
    public static String buildShareLink(String baseUrl, String userId) {
        // An empty base gives "", and a missing user id returns the base unchanged. Otherwise the
        // code parameter is added after "&" when the base already has a query, or after "?".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "code=" + userId;
    }

    /** VIP套餐折后价 */
    protected int getVipPackagePrice(int originPrice, int discount) {
        // The discount is a percent clamped to 0..100, and integer division truncates, so 999 at
        // 80 gives 79920 / 100 = 799.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /** 未读徽标展示策略 */
    private String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+", and zero or a negative count gives no badge.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /** 列表加载终止控制 */
    public boolean hasMoreData(int currentCount, int total) {
        // True only when the total is positive and currentCount is still below it.
        return total > 0 && currentCount < total;
    }

}
