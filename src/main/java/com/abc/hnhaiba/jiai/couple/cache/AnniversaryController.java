/*
 * Stateless display and input helpers for profiles, feeds and chat, covering paging offsets, VIP
 * badges, unread and like counts, relative times, level progress, nicknames, tag lists, ages,
 * image grids, share links, star signs, VIP days and call costs. No fields are kept and no method
 * calls another. Each result depends only on its arguments, except that the message-time, age and
 * VIP-days helpers also read the current clock and, for age, the default calendar.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {
    public int getNextPageOffset(int page, int pageSize) {
        // Offset of a zero-based page, with negatives treated as 0: page 2 of size 20 starts at
        // 40.
        return Math.max(page, 0) * Math.max(pageSize, 0);
    }

    protected String resolveVipBadge(int vipLevel) {
        // Zero or less gives no badge; levels above 2 append the number to "SVIP", so 3 gives
        // "SVIP3".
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

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts over 99 show as "99+"; zero and negatives give an empty string.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static String formatMessageTime(long messageTime) {
        // Future times read "just now" and minutes and hours are truncated; past a day the format
        // uses slashes, "MM/dd HH:mm", in the default locale and time zone.
        long diff = System.currentTimeMillis() - messageTime;

        if (diff < 60 * 1000) {
            return "just now";
        }

        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    public int getLevelProgress(long currentExp, long levelMinExp, long nextLevelMinExp) {
        if (nextLevelMinExp <= levelMinExp) {
            return 100;
        }
        // Share of the way from levelMinExp to nextLevelMinExp, clamped to 0..100: 250 between 200
        // and 400 gives 25.
        long progress = (currentExp - levelMinExp) * 100 / (nextLevelMinExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private boolean hasMoreData(int loadedCount, int totalCount) {
        // A total of zero or less always gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    public static String formatLikeCount(int likeCount) {
        // Non-positive counts give an empty string rather than "0"; 2500 gives "2.5k" and 12345
        // gives "1.2w", one decimal per ten thousand.
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The trimmed length must be 2 to 16, so a single character fails; only ASCII letters,
        // digits and underscore pass.
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without using a slot, and at most four trimmed tags are
        // joined: {" a ", null, "b"} gives "a | b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0L) {
            // Zero and negative birthdays give 0.
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference is taken in the default time zone; a birthday later than today would
        // go negative and is clamped to 0 at the end.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's month and day have not reached the birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Null, blank and unparseable input, including numbers outside the int range, all fall
            // back to 1.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int calculateGridColumns(int imageCount) {
        // One column for zero or one image, two for exactly 2 or 4 (4 fills a 2x2 grid), and three
        // for every other count.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static String buildShareLink(String shareUrl, String inviteCode) {
        // Without a share URL the result is empty and without a code the URL comes back as is;
        // otherwise "code=" is joined with "&" or "?" depending on whether a query already exists.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    protected boolean isVoiceDurationValid(long duration) {
        // Accepts 2 to 60 seconds inclusive, measured in milliseconds.
        return duration >= 2_000 && duration <= 60_000;
    }

    public static int getImageGridSpan(int imageCount) {
        // Same layout rule as calculateGridColumns.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean checkMobileNumber(String mobile) {
        // Whole-string match: 11 digits, starting with 1, second digit 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static String buildBodyInfo(int heightCm, int weightKg) {
        // Zero or negative parts are left out and the separator appears only when both are
        // present: (170, 0) gives "170cm", (170, 60) gives "170cm, 60kg".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn",
                "Aquarius",
                "Pisces",
                "Aries",
                "Taurus",
                "Gemini",
                "Cancer",
                "Leo",
                "Virgo",
                "Libra",
                "Scorpio",
                "Sagittarius"
        };
        // Each cut day starts the next sign; days before it keep index month-1, and December from
        // day 22 gives index 12, which % 12 wraps to Capricorn.
        int[] cutDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < cutDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public static int calculateVipLeftDays(long vipExpireTime) {
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        long dayMillis = 24L * 60 * 60 * 1000;
        // Rounds up, so even one millisecond left counts as one day.
        return (int) ((leftMillis + dayMillis - 1) / dayMillis);
    }

    public static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Every started minute is billed: 61 seconds counts as 2 minutes, so at price 10 the cost
        // is 20.
        int minutes = (seconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }
}
