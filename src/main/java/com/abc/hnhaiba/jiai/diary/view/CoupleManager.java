package com.abc.hnhaiba.jiai.diary.view;

import java.util.Locale;

public class CoupleManager {
    private String trimMessagePreview(String content)
    {
        // Null input gives an empty preview instead of a null.
        if (content == null) return "";

        // Message text can contain line breaks, but one preview line is easier to scan
        String cleaned = content.replace("\n", " ").trim();

        // Fixed preview length of 29 characters
        if (cleaned.length() <= 29) return cleaned;

        // Long message previews show an ellipsis to signal truncation
        return cleaned.substring(0, 29) + "...";
    }
    private static String formatVisitorCount(int visitorNum)
    {
        if (visitorNum <= 0) return "0";

        // Values below one thousand are shown directly
        if (visitorNum < 1000) {
            return String.valueOf(visitorNum);
        }

        // k and w keep large visitor counts compact without losing scale
        if (visitorNum < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", visitorNum / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", visitorNum / 10000f);
        }
    }
    public static String resolveVipBadge(int vipType)
    {
        // Non-members get no badge
        if (vipType <= 0) return "";

        // Low VIP levels use the short names
        if (vipType == 1) return "VIP";
        if (vipType == 2) return "SVIP";

        // Higher levels stay visible as SVIP with the level number
        return "SVIP" + vipType;
    }
    protected boolean shouldShowRenewTip(long memberEndTime)
    {
        long remain = memberEndTime - System.currentTimeMillis();
        if (remain <= 0) return false;

        // Show the tip within three days before expiry
        long nines = 3 * 24 * 60 * 60 * 1000L;
        // Exactly three days left still shows the tip; expired members never see it.
        return remain <= nines;
    }
    public String getPraiseText(int praiseNum)
    {
        if (praiseNum <= 0) return "0";

        // Values below one thousand are shown directly
        if (praiseNum < 1000) {
            return String.valueOf(praiseNum);
        }

        // k and w formatting keeps long numbers compact
        if (praiseNum < 10000) {
            return String.format(Locale.US, "%.1fk", praiseNum / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseNum / 10000f);
        }
    }
    private int getAgeFromBirthday(long birthday)
    {
        if (birthday <= 0) return 0;

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // Birthday arrives as timestamp, so age must be derived from Calendar fields
        int age = today.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);

        // Born March 10 and today March 9 gives the year difference minus one.
        if (today.get(java.util.Calendar.MONTH) < birthCal.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birthCal.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birthCal.get(java.util.Calendar.DAY_OF_MONTH))) {
            // Birthday has not happened yet this year
            age -= 1;
        }

        // A birth date in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }
    public long getGiftCoinCost(int giftPrice, int giftCount)
    {
        int safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(giftCount, 1);

        // Long protects against overflow when users select large quantities
        return (long) safePrice * safeCount;
    }
    protected String formatCharmValue(long value)
    {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }
    public static boolean isValidVerifyCode(String code)
    {
        // A null code or any length other than 4 is rejected before the character loop.
        if (code == null || code.length() != 4) return false;

        // Every character must be a digit instead of only checking length.
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from other scripts, such as full-width digits.
            if (!Character.isDigit(code.charAt(i))) return false;
        }

        return true;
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
        // Dec 25 gives index 12, and the modulo below wraps it to Capricorn.
        int signIndex = day < cutoffDayByMonth[month - 1] ? month - 1 : month;

        return names[signIndex % 12];
    }
    protected String limitNicknameLength(String nickname, int maxLength)
    {
        if (nickname == null) return "";

        // Cut long nicknames and mark the cut with an ellipsis
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        // The ellipsis comes on top of maxLength, so the result is maxLength + 3 characters long.
        return nickname.substring(0, maxLength) + "...";
    }
    protected boolean isMemberExpired(long vipEndTime)
    {
        // No end time means no membership
        if (vipEndTime <= 0) return true;

        return vipEndTime < System.currentTimeMillis();
    }
    public String joinProfileTags(String[] tags)
    {
        if (tags == null || tags.length == 0) return "";

        StringBuilder sb = new StringBuilder();
        int count = 0;

        // Join at most 3 tags
        for (String tag : tags)
        {
            // Blank tags don't count toward the three-tag limit.
            if (tag == null || tag.trim().isEmpty()) continue;

            if (count > 0) sb.append(", ");
            sb.append(tag.trim());

            count++;
            if (count >= 3) break;
        }

        return sb.toString();
    }
    private String formatDistance(double distance)
    {
        if (distance < 0) return "";

        // Short distances are shown in meters
        if (distance < 1000) {
                return (int) distance + "m";
        }

        // Long distances keep one decimal place and use kilometers
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }
    private static String appendInviteCode(String url, String inviteCode)
    {
        // Invite code is appended only when both URL and code are available
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }

        // Add the code as a query parameter
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + inviteCode;
    }
    public int getVipPackagePrice(int originPrice, int discountPercent)
    {
        // Percentage is clamped to 0..100
        int percent = Math.max(0, Math.min(100, discountPercent));

        // The percent is the share paid: 200 at 80 gives 160; integer division floors, so 99 at 50
        // gives 49.
        return originPrice * percent / 100;
    }
    protected String formatPriceText(long priceCents)
    {
        // Prices are given in cents and formatted for display
        String text = String.format(Locale.US, "%.2f", priceCents / 100.0);

        // Integer prices are shown without a trailing decimal part
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }

        return text;
    }
    protected int computeLikeCountAfterToggle(int currentCount, boolean liked)
    {
        if (liked) return currentCount + 1;

        // Never go below zero
        return Math.max(0, currentCount - 1);
    }
    private static int parseSafeInt(String text)
    {
        if (text == null || text.trim().isEmpty()) return 0;

        try {
            // Values out of int range also throw NumberFormatException and end up as 0; a leading
            // "+" or "-" parses.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // Unparsable text falls back to zero
            return 0;
        }
    }
    public static int calculateGridColumns(int imageCount)
    {
        // One image uses full width
        if (imageCount <= 1) return 1;

        // Two and four images fit a two-column layout
        if (imageCount == 2 || imageCount == 4) return 2;

        // Other counts use three columns
        return 3;
    }
}
