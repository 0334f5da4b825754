/*
 * Stateless helpers for membership, level progress, activity, call cost, moment times, tags and
 * chat ids, each computed from its arguments. Several read the system clock or default-locale
 * Calendar fields, so their results depend on when and where they run. The class has no fields,
 * and no method relies on another having been called first. Invalid input gives defaults: 0, 1, an
 * empty string, "Unknown" or "Offline", depending on the method.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {
    private static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry time counts as already expired.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero or inverted level range is shown as a full bar.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Progress is measured within the current level. With current 150, level start 100 and
        // next 200, the result is 50 * 100 / 100 = 50. The final clamp keeps values outside the
        // range between 0 and 100.
        long percent = (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String formatLastActiveTime(long lastTime) {
        long diff = System.currentTimeMillis() - lastTime;
        // A lastTime in the future gives a negative minute count, which shows as "Online". At 1440
        // minutes or more the user shows as "Offline".
        long minute = diff / 60000;
        if (minute < 3) {
            return "Online";
        } else if (minute < 60) {
            return "Active " + minute + " min ago";
        } else if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    public static long calculateCallCost(int callSeconds, int priceCoinPerMinute) {
        if (callSeconds <= 0 || priceCoinPerMinute <= 0) {
            return 0L;
        }
        // Seconds are rounded up to whole minutes, so 61 s is billed as 2 minutes and 60 s as 1
        // minute.
        long callMinutes = (callSeconds + 59) / 60;
        return callMinutes * priceCoinPerMinute;
    }

    private String buildShareLink(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareBaseUrl;
        }
        // The separator depends on whether the base already has a query, and the parameter name
        // here is "inviteCode".
        String separator = shareBaseUrl.contains("?") ? "&" : "?";
        return shareBaseUrl + separator + "inviteCode=" + inviteCode;
    }

    public static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // This is only reached in the same calendar year. A difference of 0 gives HH:mm and 1
        // gives "yesterday". Any other difference, including a negative one for a future time,
        // gives MM-dd.
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    protected int computeLikeCountAfterToggle(int current, boolean liked) {
        if (liked) {
            return current + 1;
        }
        // Unliking never takes the count below 0.
        return Math.max(0, current - 1);
    }

    private String buildUserTagText(String[] hobbyArray) {
        if (hobbyArray == null || hobbyArray.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int used = 0;
        for (String hobby : hobbyArray) {
            // Null or blank entries are skipped without using up a slot. Entries are trimmed and
            // joined with " | ", and the loop stops at three. For example, {" a ", null, "b", "c",
            // "d"} gives "a | b | c".
            if (hobby == null || hobby.trim().isEmpty()) {
                continue;
            }
            if (used > 0) {
                sb.append(" | ");
            }
            sb.append(hobby.trim());
            used++;
            if (used >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    public String getGenderText(String sex) {
        // The match ignores case, and a null sex gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String formatPriceText(long priceFen) {
        String value = String.format(Locale.US, "%.2f", priceFen / 100.0);
        if (value.endsWith(".00")) {
            value = value.substring(0, value.length() - 3);
        }
        return value;
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        Calendar today = Calendar.getInstance();
        // The year difference is lowered by one below if the birthday has not come yet this year.
        // A future birthday would give a negative age, which the final max turns into 0.
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Compares month and day to see whether the birthday has come yet this year.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 add the number after the badge text, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private static int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 80, 214, 520, 1314};
        int level = 0;
        // The loop counts thresholds met in ascending order and stops at the first one missed, so
        // the level is 0 to 5. For example, 215 gives 3.
        for (int t : thresholds) {
            if (score >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // The month is compared first, then the day within the same month, so the age drops by one
        // until the birthday is reached.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date uses the default time zone and locale. A non-positive expiry shows no text.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Blank or non-numeric text defaults to level 1, not 0.
     */
    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean isBalanceEnough(long balanceCoin, int unitPrice, int number) {
        // The cost is multiplied as a long so the product cannot overflow int before the
        // comparison.
        long needCoin = (long) unitPrice * number;
        return balanceCoin >= needCoin;
    }

    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }

        // Sorting the two ids gives the same id whichever user opens the chat.
        return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
    }

    protected int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs count as 0, so offset 20 with pageSize 10 gives 30, and (-5, 10) gives
        // 10.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private boolean isValidVerifyCode(String verifyCode) {
        // The code must be exactly six characters, each accepted by Character.isDigit.
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
