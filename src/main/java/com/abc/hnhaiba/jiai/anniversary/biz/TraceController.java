/*
 * Display and validation helpers: relative chat and post times, online status, ages, abbreviated
 * counts, prices, durations, nickname and verification-code checks, and a greeting limit. No
 * fields are held, and the time-based methods read System.currentTimeMillis or
 * Calendar.getInstance on every call. Many bodies mirror sibling classes but carry their own
 * limits, such as a 20-character nickname, four joined tags and a ":" key separator, so they
 * cannot be swapped for those copies.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceController {
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A gap of 119999 ms floors to "1 min ago"; a future timestamp gives "just now".
        if (diff < 60_000L) return "just now";
        if (diff < 60 * 60_000L) return (diff / (60_000L)) + " min ago";
        if (diff < 24 * 60 * 60_000L)
            return (diff / (60 * 60_000L)) + " h ago";
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public int resolveClosenessLevel(int score) {
        // These thresholds differ from PromiseReporter's: 268 gives 3, 100 gives 2 and 9 gives 0.
        int[] thresholds = new int[]{10, 90, 268, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level = level + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String getPostTimeText(long postTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(postTime);
        // The year is compared before the day of year, so a post from the previous 31 Dec is never
        // shown as "yesterday".
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int targetDay = targetCal.get(Calendar.DAY_OF_YEAR);
        int diffDay = nowDay - targetDay;
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    public static String getOnlineStatusText(long lastOnlineTime) {
        long diffInMillis = System.currentTimeMillis() - lastOnlineTime;
        // Floored minutes decide the label. Under 5 is Online, 5 to 59 give "Active n min ago", 60
        // minutes up to 23 hours give "Active n h ago", and 24 hours or more give Offline. A
        // future lastOnlineTime makes the minutes negative and shows Online, while 0 shows
        // Offline.
        long minutes = diffInMillis / (1000 * 60);
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        long hours = minutes / 60;
        if (hours < 24) return "Active " + hours + " h ago";
        return "Offline";
    }


    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);

        // Born 20 Mar 1990 and checked on 1 Mar 2024, the year difference is 34. It drops to 33
        // because March has been reached but day 1 comes before day 20.
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatFansCount(int fans) {
        if (fans <= 0) {
            return "";
        }
        if (fans < 1000) {
            return String.valueOf(fans);
        }
        if (fans < 10000) {
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    /**
     * Ids are joined with ":". The swap on >= 0 only changes their order, so equal ids give "x:x".
     */
    private String buildConversationKey(String senderId, String receiverId) {
        if (senderId == null || receiverId == null) {
            return "";
        }
        String min = senderId;
        String max = receiverId;
        if (senderId.compareTo(receiverId) >= 0) {
            min = receiverId;
            max = senderId;
        }
        return min + ":" + max;
    }

    protected boolean checkMobileNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    private int calculateDiscountPrice(int basePrice, int discountPercent) {
        // The result keeps the clamped percentage of the base: 199 at 85 gives 16915 / 100 = 169,
        // truncated. Percentages outside 0..100 are clamped first.
        int clamp = Math.max(0, Math.min(100, discountPercent));
        return basePrice * clamp / 100;
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String pattern = "[A-Za-z0-9_]+";
        nickname = nickname.trim();
        // The name is trimmed first and must have 2 to 20 ASCII letters, digits or underscores,
        // against 16 in PromiseReporter.
        return nickname.length() >= 2 && nickname.length() <= 20 && nickname.matches(pattern);
    }
    public static String limitNicknameLength(String nickname, int max) {
        if (nickname == null) return "";
        // A limit of zero or less returns the nickname whole.
        if (max <= 0 || nickname.length() <= max) return nickname;
        return nickname.substring(0, max) + "...";
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            // Joins up to four tags, one more than buildUserTagText.
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            // Zero or less gives "0", unlike the empty string from PromisePresenter.
            return "0";
        } else if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
        }
    }

    private String calculateMonthlyAverage(int totalMinutes, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalMinutes / (float) months);
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            // The code must be exactly four characters. Character.isDigit accepts any Unicode
            // decimal digit, not only 0 to 9.
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 75 gives 01:15 and 3725 gives 1:02:05.
     */
    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        // With no previous time the time is always shown. The absolute gap ignores the order of
        // the two times; exactly 180000 ms gives false and 180001 gives true.
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 3 * 60 * 1000L;
    }

    protected String formatCentToYuan(long priceInCents) {
        // 1250 cents gives 12.50 and 1200 gives 12.
        String formatted = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    public boolean canSendGreeting(long lastGreetingTime, int greetingCount) {
        // The count limit is checked first, so 5 or more blocks a greeting whatever the time.
        // Otherwise 30 seconds must have passed, and a last time of 0 passes.
        if (greetingCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 30 * 1000L;
    }
}
