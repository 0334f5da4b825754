package com.abc.hnhaiba.jiai.diary.view;

import java.util.Locale;

public class CoupleController {
    public String formatLikeCount(int likeCount)
    {
        if (likeCount <= 0) return "0";

        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 10000) {
            // 1500 gives "1.5k"; the Locale.US argument keeps the decimal point a dot.
            return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        }

        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }
    protected int getInfoCompleteness(String nickname, String intro, String avatar, int imageCount)
    {
        int completeness = 0;

        // Nickname adds 30 points
        if (nickname != null && !nickname.isEmpty()) completeness += 30;

        // Intro adds 20 points
        if (intro != null && !intro.trim().isEmpty()) completeness += 20;

        // Avatar adds 20 points
        if (avatar != null && !avatar.trim().isEmpty()) completeness += 20;

        // Each uploaded image improves completeness up to six images
        completeness += Math.min(imageCount, 6) * 5;
        return Math.min(completeness, 100);
    }
    public boolean canSendGreeting(long lastGreetMs, int greetSendNum)
    {
        // At most 20 greetings
        if (greetSendNum >= 20) return false;

        // 30-second cooldown between greetings
        long now = System.currentTimeMillis();
        // A lastGreetMs of 0 always passes, so the first greeting is never blocked by the
        // cooldown.
        return (now - lastGreetMs) >= 30 * 1000L;
    }
    private static String formatCommentCount(int commentNum)
    {
        if (commentNum <= 0) return "0";

        // Values below one thousand are shown directly
        if (commentNum < 1000) {
            return String.valueOf(commentNum);
        }

        // k and w keep large comment counts compact without losing scale
        if (commentNum < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", commentNum / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", commentNum / 10000f);
        }
    }
    protected String formatDistance(double distance)
    {
        // Negative distances show nothing.
        if (distance < 0) return "";

        // Short distances are shown in meters
        if (distance < 1000) {
            // The cast truncates, so 999.9 shows as "999m".
            return (int) distance + "m";
        }

        // Long distances keep one decimal place and use kilometers
        return String.format(java.util.Locale.US, "%.1fkm", distance / 1000.0);
    }
    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked)
    {
        // Like adds one count
        if (isLiked) return currentCount + 1;

        // Cancel-like removes one count but never shows a negative
        return Math.max(0, currentCount - 1);
    }
    public String getMessageTypeLabel(int type)
    {
        switch (type)
        {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";

            // Unknown types, including 0, give an empty label.
            default:
                // Other message types have no label
                return "";
        }
    }
    public static String resolveZodiacSign(int month, int day)
    {
        if (month < 1 || month > 12) return "";

        // Zodiac names in calendar order, starting from Capricorn
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // Cutoff day separates two zodiac signs inside the same month
        int[] cutoffDayByMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Dec 25 gives index 12, which wraps to Capricorn through the modulo.
        int signIndex = day < cutoffDayByMonth[month - 1] ? month - 1 : month;

        return names[signIndex % 12];
    }
    private String joinProfileTags(String[] tags)
    {
        if (tags == null || tags.length == 0) return "";

        StringBuilder builder = new StringBuilder();
        int count = 0;

        // Join at most 4 tags
        for (String tag : tags)
        {
            // Blank tags are skipped and don't count toward the four-tag limit.
            if (tag == null || tag.trim().isEmpty()) continue;

            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());

            count++;
            if (count >= 4) break;
        }

        return builder.toString();
    }
    public String getGenderText(String gender)
    {
        // Gender is given as M / F, case-insensitive
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";

        return "Unknown";
    }
    protected boolean shouldShowRenewTip(long memberEndTime)
    {
        // An expired or zero end time gives remain <= 0 and never shows the tip.
        long remain = memberEndTime - System.currentTimeMillis();
        if (remain <= 0) return false;

        // Show the tip within seven days before expiry
        long seven = 7 * 24 * 60 * 60 * 1000L;
        // Exactly seven days left still shows the tip.
        return remain <= seven;
    }
    private static String formatFansCount(int fansNum)
    {
        // Zero and negatives show nothing rather than "0".
        if (fansNum <= 0) return "";

        if (fansNum < 1000) {
            return String.valueOf(fansNum);
        }

        if (fansNum < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", fansNum / 1000f);
        }

        return String.format(java.util.Locale.US, "%.1fw", fansNum / 10000f);
    }
    private String formatWealthValue(long value)
    {
        if (value < 1000) {
            // Negative values show as "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }
    public static boolean isOfficialAccount(String uid)
    {
        if (uid == null || uid.isEmpty()) return false;

        // Matches ids that start with "system_" or equal "10001" exactly.
        return uid.startsWith("system_") || "10001".equals(uid);
    }
    private static String calculateMonthlyAverage(int totalCount, int monthSpan)
    {
        if (monthSpan <= 0) return "0";

        // 10 over 4 months gives "2.5"; a span of zero or less returns "0" first.
        float average = totalCount / (float) monthSpan;
        return String.format(java.util.Locale.US, "%.1f", average);
    }
    private static String getAveragePerMonth(int totalCount, int monthCount)
    {
        if (monthCount <= 0) return "0";

        float avg = totalCount / (float) monthCount;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }
    public static String resolveVipBadge(int vipLevel)
    {
        if (vipLevel <= 0) return "";

        // Low VIP levels use the short names
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";

        // Higher levels stay visible as SVIP with the level number
        return "SVIP" + vipLevel;
    }
    public int updatePraiseCount(int currentCount, boolean liked)
    {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }
    private static boolean checkNicknameLegal(String name)
    {
        if (name == null) return false;

        String trimmed = name.trim();

        // Nickname length must be between 2 and 16
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;

        // Only digits, letters, and underscore are allowed
        return trimmed.matches("[A-Za-z0-9_]+");
    }
    protected String formatVisitorCount(int visitorNum)
    {
        // Zero and negatives show nothing here; the CoupleManager version shows "0".
        if (visitorNum <= 0) return "";

        // Values below one thousand are shown directly
        if (visitorNum < 1000) {
            return String.valueOf(visitorNum);
        }

        // k and w keep large visitor counts compact
        if (visitorNum < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", visitorNum / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", visitorNum / 10000f);
        }
    }
}
