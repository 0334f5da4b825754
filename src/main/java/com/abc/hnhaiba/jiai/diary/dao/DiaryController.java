/*
 * Display and rule helpers for image grids, chat time dividers, thumbnail URLs, body info, VIP
 * expiry and remaining days, greeting limits, profile completeness, ages and zodiac signs. The
 * class has no fields. Methods that depend on time read System.currentTimeMillis or
 * Calendar.getInstance on every call, so their results shift as the clock moves and two calls made
 * near a boundary can disagree. Text helpers trim and shorten input to fixed lengths, and count
 * helpers switch to k or w suffixes with one decimal formatted under Locale.US.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.util.Calendar;
import java.util.Locale;

public class DiaryController {
    public int getImageGridSpan(int imageCount) {
        // One image takes a single column; two or four use two columns, giving 1x2 or 2x2; any
        // other count, such as 3 or 5, uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        // A missing previous time (zero or negative) always gets a divider, and abs lets the check
        // work whichever of the two times is later.
        if (lastMessageTime <= 0) return true;
        // More than three minutes apart
        return Math.abs(currentMessageTime - lastMessageTime) > 180000L;
    }

    private String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty()) {
            // Null or empty URLs are returned as given, so null stays null rather than becoming an
            // empty string.
            return originUrl;
        }
        if (width <= 0) {
            return originUrl;
        }
        // The width parameter joins an existing query with & or starts one with ?; for example
        // a.jpg with width 200 becomes a.jpg?imageView2/2/w/200.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "imageView2/2/w/" + width;
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // A vertical bar separates the parts, and it appears only when both values are
            // positive.
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry means no VIP time was set, so it counts as expired.
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    private static boolean canSendGreeting(long lastSendTime, int dailyCount) {
        // At 20 or more sends today no greeting is allowed, whatever the time gap.
        if (dailyCount >= 20) return false;
        long now = System.currentTimeMillis();
        // At least 30000 ms must have passed since the last send; a lastSendTime in the future
        // gives a negative gap and fails.
        return (now - lastSendTime) >= 30000;
    }

    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Keeps 27 characters and adds ..., so the longest result is 30 characters.
        if (clean.length() > 27) {
            return clean.substring(0, 27) + "...";
        }
        return clean;
    }

    private boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // Whole-string match: a 1, a digit from 3 to 9, then nine digits.
        return mobile.matches("1[3-9]\\d{9}");
    }

    private String formatVisitorCount(int visitors) {
        // Zero and negatives show 0; 2500 shows 2.5k and 12000 shows 1.2w.
        if (visitors <= 0) return "0";
        if (visitors < 1000) {
            return String.valueOf(visitors);
        } else if (visitors < 10000) {
            return String.format(Locale.US, "%.1fk", visitors / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", visitors / 10000.0f);
        }
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] zodiacs = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // First day of the next sign within each month
        int[] zodiacDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // Days before the month's cutoff take the sign at month - 1, later days the next one.
        // January 25 gives index 1, Aquarius. The modulo wraps late December: day 25 gives index
        // 12, then 0, Capricorn. The day itself is not range-checked, only compared with the
        // cutoff.
        int index = (day < zodiacDays[month - 1]) ? month - 1 : month;
        return zodiacs[index % 12];
    }

    /**
     * The nickname adds 30, intro and location 20 each and photos 5 each up to six, so the top
     * score is 100. A whitespace-only nickname still counts; intro and location are trimmed first.
     */
    protected int getInfoCompleteness(String nickname, String personalIntro,
                                         String location, int photoCount) {
        int score = 0;

        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }

        if (personalIntro != null && !personalIntro.trim().isEmpty()) {
            score += 20;
        }

        if (location != null && !location.trim().isEmpty()) {
            score += 20;
        }

        // Only the upper bound is clamped, so a negative photo count subtracts points; -2 photos
        // removes 10.
        int validPhotoCount = Math.min(photoCount, 6);
        score += validPhotoCount * 5;

        // The weights reach exactly 100 only with a nickname, an intro, a location and six photos.
        return Math.min(score, 100);
    }

    private int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

    protected boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;

        // True only while the expiry is in the future and at most 72 hours away; 72 * 3600 * 1000
        // is 259,200,000, which fits in int.
        return diff > 0 && diff <= 72 * 3600 * 1000;
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }
    private int calculateAge(long birthday) {
        // A non-positive input gives 0, and the final clamp turns a future birth date into age 0
        // instead of a negative one.
        if (birthday <= 0) return 0;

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
    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Cuts after 19 characters, so a digest is at most 22 characters including the ellipsis.
        if (clean.length() > 19) {
            return clean.substring(0, 19) + "...";
        }
        return clean;
    }

    public String formatPriceText(long priceInCent) {
        // Dividing by 100.0 gives two decimals, and a .00 tail is then dropped: 1250 gives 12.50,
        // 1200 gives 12. Locale.US keeps the dot so the suffix test matches.
        String price = String.format(Locale.US, "%.2f", priceInCent / 100.0);
        String finalPrice = price.endsWith(".00") ?
            price.substring(0, price.length() - 3) : price;
        return finalPrice;
    }

    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }

        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", fansCount / 10000f);
        }
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;

        if (diff <= 0) return 0;

        // Ceiling division by one day in milliseconds: any part-day counts as a full day, so 1 ms
        // left gives 1 and exactly 24 hours also gives 1.
        return (int) ((diff + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    private static boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // The price is widened to long before multiplying, so the product cannot overflow int
        // before the comparison.
        return balance >= (long) giftPrice * giftCount;
    }
}
