/*
 * Stateless helpers for age, call and gift pricing, discounts, SMS codes, chat ids, level
 * progress, VIP badges, link building and paging. There are no fields and no method calls another.
 * The age and publish-time methods read the current date in the default time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceManager {
    /**
     * Year difference, minus one if this year's month and day have not reached the birth month and day;
     * non-positive input and future dates give 0.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Any started minute is billed in full: 61 seconds counts as 2 minutes, and 60 as 1.
        int minutes = (seconds + 59) / 60;
        // Widening to long before multiplying keeps large products from overflowing int.
        return (long) minutes * pricePerMinute;
    }

    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 and the result truncated: 999 at 85 gives 84915 / 100 =
        // 849.
        return originalPrice * safePercent / 100;
    }

    public long getGiftCoinCost(int giftCount, int unitCoin) {
        int safeCount = Math.max(giftCount, 0);
        // The count is raised to at least 0 and the unit price to at least 1, so 3 gifts at unit 0
        // cost 3.
        int safeUnitCoin = Math.max(unitCoin, 1);
        return (long) safeCount * safeUnitCoin;
    }

    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        // Requires exactly six characters, each accepted by Character.isDigit.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getPrivateChatId(String userA, String userB) {
        if (null == userA || null == userB) {
            return "";
        }
        // Ordering the ids by compareTo gives both users the same id: ("bob", "amy") and ("amy",
        // "bob") both give "amy_bob".
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    protected long calculateGiftTotal(int giftCount, int unitCoin) {
        int safeCount = Math.max(giftCount, 0);
        int safeUnitCoin = Math.max(unitCoin, 1);
        // Applies the same clamping as getGiftCoinCost.
        return (long) safeCount * safeUnitCoin;
    }

    public static int calculateExpPercent(long currentExp, long levelFloor, long levelCap) {
        if (levelCap <= levelFloor) {
            return 100;
        }
        // Example: 250 with floor 200 and cap 300 gives 50; below the floor clamps to 0, and past
        // the cap to 100.
        long progress = (currentExp - levelFloor) * 100L / (levelCap - levelFloor);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String resolveVipBadge(int vipLevel) {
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

    private static String appendInviteCode(String source, String inviteCode) {
        if (null == source || source.isEmpty()) {
            return "";
        }
        if (null == inviteCode || inviteCode.isEmpty()) {
            return source;
        }
        // Starts a query when there is none, otherwise appends to it: "page" gives
        // "page?from=abc", and "page?x=1" gives "page?x=1&from=abc".
        return source + (source.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division to one decimal: 10 over 3 gives "3.3".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    private static String buildNotificationContent(String raw) {
        if (null == raw) {
            return "";
        }
        String clean = raw.replace("\n", " ").trim();
        // Newlines are flattened to spaces; text over 31 characters is cut to 31 plus "...".
        if (clean.length() > 31) {
            return clean.substring(0, 31) + "...";
        }
        return clean;
    }

    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A divider is shown for the first item or for a gap over ten minutes in either direction.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within one year, 0 days shows the time, 1 shows "yesterday", and others show month and
        // day; a different year shows the full date.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Bills each started minute, the same as getMinuteCharge.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected boolean isValidPhone(String phone) {
        if (null == phone) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    protected boolean isValidNickname(String nickname) {
        if (null == nickname) {
            return false;
        }
        String safeNickname = nickname.trim();
        // Accepts 2 to 20 ASCII letters, digits or underscores after trimming.
        return safeNickname.length() >= 2 && safeNickname.length() <= 20 && safeNickname.matches("[A-Za-z0-9_]+");
    }

    private static int getLevelProgress(long currentExp, long levelFloor, long levelCap) {
        if (levelCap <= levelFloor) {
            return 100;
        }
        // Same formula and clamping as calculateExpPercent.
        long progress = (currentExp - levelFloor) * 100L / (levelCap - levelFloor);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    private boolean canLoadMore(int currentCount, int totalCount) {
        // False while the total is zero or negative, and once the loaded count reaches it.
        return totalCount > 0 && currentCount < totalCount;
    }

}
