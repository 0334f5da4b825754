/*
 * Provides profile and chat helpers: nickname checks, body info, VIP prompts, recall windows,
 * conversation keys, phone masking, level progress, previews, profile completeness, discounts,
 * share links, age and gift affordability. The class has no fields. Each method works only from
 * its arguments and, for the time-based ones, the current clock, default calendar and locale, so
 * calls can come in any order.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelManager {
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // 1 to 12 trimmed characters pass here. checkNicknameLegal requires at least 2.
        if (value.length() < 1 || value.length() > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    private String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The separator appears only between height and weight, so weight alone gives just
            // "60kg".
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    private boolean needShowVipDialog(long memberExpireTime) {
        long leftMillis = memberExpireTime - System.currentTimeMillis();
        return leftMillis > 0 && leftMillis <= 24 * 60 * 60 * 1000;
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The recall window is two minutes, with the boundary included.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Ordering the IDs makes the key the same either way round, so ("b","a") gives "a-b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "-" + userId2;
        }
        return userId2 + "-" + userId1;
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int getLevelProgress(long wealth, long currentLevelMin, long nextLevelMin) {
        if (nextLevelMin <= currentLevelMin) {
            return 100;
        }
        // This gives wealth's place in the band as a whole percentage. Wealth 150 between 100 and
        // 200 gives 50 * 100 / 100 = 50. The result is clamped to 0..100, and an empty or inverted
        // band gives 100.
        long progress = (wealth - currentLevelMin) * 100 / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        // Newlines become spaces, and the text is cut to 28 characters plus "...".
        return value.length() > 28 ? value.substring(0, 28) + "..." : value;
    }

    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            // Blank or non-numeric text gives 0 here.
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength disables truncation. ("Alexander", 4) gives "Alex...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private int getInfoCompleteness(String nickname, String signature, String city, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        // Nickname adds 30, a non-blank signature adds 20, a non-blank city adds 20, and each
        // photo adds 5 up to six. All of them plus six photos make 30 + 20 + 20 + 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The percentage is the share paid, clamped to 0..100, and integer division truncates. 199
        // at 80 gives 15920 / 100 = 159.
        return originalPrice * safeDiscount / 100;
    }

    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static int getVipPackagePrice(int price, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return price * safeDiscount / 100;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    public static String buildShareLink(String profileUrl, String inviteCode) {
        if (profileUrl == null || profileUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return profileUrl;
        }
        String connector = profileUrl.contains("?") ? "&" : "?";
        return profileUrl + connector + "inviteCode=" + inviteCode;
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        // One year is subtracted before this year's birthday. The result is floored at 0, so a
        // future birthday gives 0.
        if (today.get(Calendar.MONTH) < birthdayCalendar.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthdayCalendar.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0L) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(memberExpireTime));
    }

    protected boolean canAffordGift(long balance, int price, int count) {
        // The long cast keeps price times count out of int arithmetic before comparing with the
        // balance.
        return balance >= price * (long) count;
    }
}
