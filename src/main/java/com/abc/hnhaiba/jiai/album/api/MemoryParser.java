/*
 * Parses input and builds display text for chat, profile and payment views: time dividers, online
 * status, star-sign lookup, VIP names, price and discount math, tag text and notification
 * previews. The class has no fields. Results depend on the arguments plus, where used, the current
 * time and the default calendar and locale. Methods do not depend on one another and can be called
 * in any order.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.util.Locale;

public class MemoryParser {
    /**
     * A divider is shown before the first message (previousTime of 0 or below) or when the gap is
     * over five minutes in either direction. A gap of exactly 300,000 ms shows no divider.
     */
    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60_000L;
    }

    private static int calculateVipLeftDays(long vipEndTime) {
        long now = System.currentTimeMillis();
        long left = vipEndTime - now;
        if (left <= 0) {
            return 0;
        }
        // Rounds up to whole days, so 36 hours left gives 2.
        return (int) ((left + 86400_000 - 1) / 86400_000);
    }

    /**
     * Level 1 gives "VIP" and level 2 gives "SVIP". Higher levels add the number, so 3 gives
     * "SVIP3". Zero or below gives an empty string.
     */
    private String getVipLevelName(int vipLevel) {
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

    /**
     * Blank, non-numeric or overflowing text returns 0 instead of throwing an exception.
     */
    protected int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Sorts by age into just now, whole minutes, or whole hours, and after a day shows the date
     * only.
     */
    protected String formatMessageTime(long msgTime) {
        long now = System.currentTimeMillis();
        long diff  = now - msgTime;

        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 3600_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 86400_000L) {
            return (diff / 3600_000L) + " h ago";
        }
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(msgTime));
    }

    public static boolean isMessageRecallable(long sendTimeMillis) {
        if (sendTimeMillis <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - sendTimeMillis <= 120_000L;
    }

    /**
     * Turns the elapsed time into whole minutes first. Under 10 shows "Online", under an hour
     * shows minutes, and under a day shows hours (150 min gives "Active 2 h ago"). Anything longer
     * shows "Offline".
     */
    public String getOnlineStatusText(long lastOnlineTime) {
        long diff = (System.currentTimeMillis() - lastOnlineTime) / 60_000L;
        if (diff < 10) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    public String getConstellation(int month, int day) {
        String[] astroNames = new String[] {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the day in that month when the next sign starts.
        int[] monthDays = new int[] {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) {
            return "";
        }
        // Before the start day, the sign is the one at index month-1; from that day on, it is the
        // one at index month. (3, 10) gives "Pisces" and (3, 25) gives "Aries". The modulo turns
        // 22 December and later (index 12) back to Capricorn.
        int index = day < monthDays[month - 1] ? month - 1 : month;
        return astroNames[index % 12];
    }

    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Official accounts are ids with the "sys_" prefix or the single id "10001".
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    public boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // The pattern is compiled on every call, and matches() needs the whole string to fit the
        // eleven-digit form.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("1[3-9]\\d{9}");
        return pattern.matcher(phone).matches();
    }

    private String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        // Newlines are turned into spaces so the preview fits on one line. Text over 22 characters
        // is then cut and gets "...".
        String content = rawContent.replace("\n", " ").trim();
        int maxLength = 22;
        if (content.length() > maxLength) {
            return content.substring(0, maxLength) + "...";
        }
        return content;
    }

    private int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        // Takes off one year when this year's birthday has not yet come, then clamps the result to
        // zero.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Clamps the rate to 0..100 percent and floors the result through integer division: a price of
     * 999 at 85 gives 849. The multiply is done in int.
     */
    private static int calculateDiscountPrice(int originalPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }

    private static String getPostTimeText(long postTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(postTime);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // Days are compared only within one year, since a different year already returned the full
        // date.
        int diff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    public String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Keeps at most four non-blank trimmed tags joined by " / ", and skips nulls without using up
     * a place.
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagStr = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                tagStr.append(" / ");
            }
            tagStr.append(item.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return tagStr.toString();
    }

    /**
     * Shows cents as yuan with two decimals, dropping ".00" for whole amounts. 1500 gives "15" and
     * 1550 gives "15.50".
     */
    private static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Two or four items use two columns and five or more use three.
     */
    public static int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * The amount is cast to long before multiplying by quantity, so the product cannot wrap around
     * int.
     */
    public static boolean isBalanceEnough(long balance, int amount, int quantity) {
        return balance >= (long) amount * quantity;
    }
}
