/*
 * Converts raw gift, membership, call, profile and activity values into numbers and display
 * strings, and checks codes, balances and greeting limits. No fields are kept; methods read only
 * their arguments, the system clock and the default time zone and locale, so any call order gives
 * the same results.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {
           public int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed; non-numeric or out-of-range input gives 0, while
            // "-3" parses to -3.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
                        return 0;
        }
    }

    public String getGenderText(String gender) {
        // A null gender falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

        protected int getVipPackagePrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(discount, 100));
        // Discount is clamped to 0..100 and truncated: 199 at 85 gives 16915 / 100 = 169.
        return originPrice * safeDiscount / 100;
    }

    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
                // Partial days round up: 1.5 days left gives 2.
                return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // One year comes off until this year's birthday is reached; a future birthday gives 0.
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
                return Math.max(age, 0);
    }

    public static int getInfoCompleteness(String avatar, String nickname,
                                   String signature, int albumCount) {
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) {
            percent += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            percent += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        // Up to six photos at 5 each; all fields filled gives 30 + 20 + 20 + 30 = 100.
        percent += Math.min(albumCount, 6) * 5;
                return Math.min(percent, 100);
    }

           private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        // Hours appear only when non-zero: 3725 gives "1:02:05", 65 gives "01:05" and a negative
        // input gives "00:00".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
                return String.format(Locale.US, "%02d:%02d", minute, second);
    }

         public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 gives "999m"; 1234 gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

                     protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // "#fun! #a_b" yields "fun" and "a_b".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
                return tags.toArray(new String[0]);
    }

    protected String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public boolean checkSmsCode(String code) {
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

    public boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

           private static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder result = new StringBuilder();
        if (heightCm > 0) {
            result.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (result.length() > 0) {
                // Joined with ", " here: 170 and 60 give "170cm, 60kg".
                result.append(", ");
            }
            result.append(weightKg).append("kg");
        }
                return result.toString();
    }

    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
                // abs ignores argument order; messages exactly five minutes apart get no divider.
                return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

                protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greets block further greeting whatever the time; otherwise 30 seconds must
        // have passed since the last one.
        if (greetCount >= 10) {
            return false;
        }
                return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    protected String calculateMonthlyAverage(int callCount, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
                return String.format(Locale.US, "%.1f", (float) callCount / activeMonths);
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
                // "13812345678" gives "138****5678".
                return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

         public static String formatLastActiveTime(long lastActiveTime) {
        // Minutes are floored: under 10 reads "Online", 150 gives "Active 2 h ago", and a day or
        // more reads "Offline"; a future time gives negative minutes and reads "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        }
                return "Offline";
    }

         private static boolean isBalanceEnough(long myDiamond, int unitPrice, int count) {
        // Widening to long keeps price times count from overflowing int.
        return myDiamond >= (long) unitPrice * count;
    }

          private static String formatCharmValue(long value) {
        if (value < 1000) {
            // Negatives show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m", with Locale.US
            // fixing the decimal dot.
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
                return String.format(Locale.US, "%.1fm", value / 1000000d);
    }}
