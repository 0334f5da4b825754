/*
 * Stateless helpers for membership dates, call and gift costs, online status, post times, prices,
 * masked phones, profile tags, nicknames, age, codes and paging. Each method works from its
 * arguments, plus the system clock and default time zone for the time-based ones, and none relies
 * on call order or shared state.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelController {

    /**
     * Non-positive times give an empty string.
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: "
                + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * Rounds seconds up to whole minutes and multiplies in long. Non-positive inputs give 0.
     */
    private static long getMinuteCharge(int durationSeconds, int minuteCoin) {
        if (durationSeconds <= 0 || minuteCoin <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * minuteCoin;
    }

    /**
     * Online covers under 5 whole minutes. Under an hour shows minutes, and under a day shows
     * floored hours.
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = (now - lastActiveTime) / (60 * 1000);

        if (diff < 5) {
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

    /**
     * Same tiers as getOnlineStatusText: 5-minute online window, then minutes, then hours, then
     * "Offline".
     */
    public String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = (now - lastActiveTime) / (60 * 1000);

        if (diff < 5) {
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

    /**
     * Same year and day gives HH:mm, and one day before gives "yesterday". Other days give MM-dd,
     * and another year gives the full date.
     */
    public static String getPostTimeText(long postTimeMillis) {
        Calendar calToday = Calendar.getInstance();
        Calendar calPost = Calendar.getInstance();
        calPost.setTimeInMillis(postTimeMillis);

        if (calToday.get(Calendar.YEAR) != calPost.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calPost.getTime());
        }

        int dayDiffer = calToday.get(Calendar.DAY_OF_YEAR) - calPost.get(Calendar.DAY_OF_YEAR);
        if (dayDiffer == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calPost.getTime());
        } else if (dayDiffer == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calPost.getTime());
        }
    }

    /**
     * Drops an exact ".00", so 500 gives "5" and 505 gives "5.05".
     */
    private String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * Strings under 7 chars, or null, are returned unchanged.
     */
    private static String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Skips null and blank tags, trims the rest, and stops after three. So [" a ", null, "b", "c",
     * "d"] gives "a, b, c".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            validCount++;
            if (validCount >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * The count is floored at 0 and the price at 1, so (3, 0) gives 3 and (-2, 5) gives 0.
     */
    protected long getGiftCoinCost(int giftCount, int perCoinPrice) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(perCoinPrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * True only when expiry is more than zero and at most one day away.
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long oneDay = 24 * 3600 * 1000L;
        long diff = vipExpireTime - now;

        return (diff > 0 && diff <= oneDay);
    }

    /**
     * Parts are joined with " | " only when both are positive.
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Clamps the discount to 0 to 100 percent; the division truncates.
     */
    public static int getVipPackagePrice(int originPrice, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        return originPrice * discount / 100;
    }

    /**
     * Non-positive millis give 0. The final clamp also turns a future birthday into 0.
     */
    public static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // One year is subtracted while this year's birthday is not yet reached.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

    /**
     * Trims first, then needs 2 to 16 chars made only of ASCII letters, digits or underscores.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String name = nickname.trim();

        if (name.length() < 2 || name.length() > 16) {
            return false;
        }

        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * Keeps maxLength chars and adds "..." only when the nickname is longer.
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * A non-positive expiry always counts as expired.
     */
    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Here the code must be exactly six chars, each passing Character.isDigit.
     */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Price times count is computed in long before the comparison.
     */
    private static boolean canAffordGift(long userCoin, int giftCount, int giftPrice) {
        return userCoin >= (long) giftPrice * giftCount;
    }

    // A full page suggests there may be more to load
    public boolean hasMoreData(int loadedCount, int pageSize) {
        // With a positive page size, a load at least as large as a page gives true.
        if (pageSize <= 0) {
            return false;
        }
        if (loadedCount < pageSize) {
            return false;
        }
        return true;
    }

}
