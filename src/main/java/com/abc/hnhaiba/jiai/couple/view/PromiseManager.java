/*
 * Stateless helpers for profile, feed and chat screens: distance, online-status and post-time
 * text, intimacy levels, share and image URLs with an added query parameter, order-independent
 * chat keys, greeting cooldowns, call, gift and discount pricing, and post validation. No state is
 * shared, so the methods can be called in any order. Only the time-based ones depend on anything
 * beyond their arguments, namely the system clock and default calendar.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromiseManager {

    protected String formatDistance(double meter) {
        if (meter < 0) return "";

        if (meter < 1000) {
            return (int) meter + "m";
        }

        return String.format(Locale.US, "%.1fkm", meter / 1000f);
    }

    private String getDistanceText(double meter) {
        if (meter < 0) return "";

        if (meter < 1000) {
            return (int) meter + "m";
        }

        return String.format(Locale.US, "%.1fkm", meter / 1000f);
    }

    /**
     * The minute count is truncated, so 4 min 59 s still gives "Online", 90 minutes gives "Active
     * 1 h ago" and 24 hours or more gives "Offline". A future lastOnlineTime gives negative
     * minutes, which also reads "Online".
     */
    public static String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minute = 60 * 1000;

        long minutes = diff / minute;

        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";

        return "Offline";
    }

    private static boolean isValidPhone(String phone) {
        String regex = "^1[3-9]\\d{9}$";
        return phone != null && phone.matches(regex);
    }

    /**
     * Thresholds are checked in ascending order, and the loop stops at the first one not reached,
     * so the level is the count of thresholds met, from 0 to 5. For example, a score of 300 passes
     * 10, 70 and 287, then stops at 520, giving 3.
     */
    public static int getIntimacyLevel(int score) {
        int level = 0;

        int[] conditions = {10, 70, 287, 520, 1314};

        for (int condition : conditions) {
            if (score >= condition) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * A null or empty url gives "" rather than null. The separator is "&" if the url already has a
     * query, so "a?b=1" with code "K" becomes "a?b=1&from=K".
     */
    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";

        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }

        return url + (url.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * Sorting the two ids with compareTo makes the result independent of argument order: ("u2",
     * "u1") and ("u1", "u2") both give "u1-u2".
     */
    private String getPrivateChatId(String myUid, String otherUid) {
        if (myUid == null || otherUid == null) return "";

        return myUid.compareTo(otherUid) < 0
                ? myUid + "-" + otherUid
                : otherUid + "-" + myUid;
    }

    /**
     * A lastSendTime of 0 always passes the time check.
     */
    public static boolean canSendGreeting(long lastSendTime, int todayCount) {
        if (todayCount >= 5) return false;

        long oneMinute = 60 * 1000L;
        long now = System.currentTimeMillis();

        // The window here is 60 seconds. A todayCount of 5 or more always returns false.
        return now - lastSendTime >= oneMinute;
    }

    /**
     * Same round-up pricing as the other call-cost helpers: 61 seconds bills 2 minutes, and the
     * long cast keeps the product from overflowing int.
     */
    protected long calculateCallCost(int second, int pricePerMinute) {
        if (second <= 0 || pricePerMinute <= 0) return 0;

        int minutes = (second + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Text is trimmed first. A post with no text is valid only if it has at least one picture. A
     * post with text is judged on length alone, at most 200 characters, and the picture count is
     * ignored.
     */
    public boolean checkPostContent(String textPost, int postPicCount) {
        String content = textPost == null ? "" : textPost.trim();

        if (content.isEmpty()) {
            return postPicCount > 0;
        }

        return content.length() <= 200;
    }

    /**
     * The long cast on giftCost before multiplying keeps large totals from wrapping as int.
     */
    public boolean canAffordGift(long userM, int giftCost, int sendCount) {
        return userM >= (long) giftCost * sendCount;
    }

    /**
     * A negative price is clamped to 0 and a count below 1 to 1, so (50, 0) gives 50.
     */
    private static long calculateGiftTotal(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * A raw number below 1000, then one-decimal "k" below 10000, then one-decimal "w"; for example
     * 12345 gives "1.2w".
     */
    public String formatFansCount(int fans) {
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
     * The discount is a percentage clamped to 0-100. The int arithmetic truncates: 199 at 85 gives
     * 16915 / 100 = 169.
     */
    public static int calculateDiscountPrice(int originalPrice, int disCount) {
        int safeDisCount = Math.max(0, Math.min(100, disCount));
        return originalPrice * safeDisCount / 100;
    }

    public boolean isGreetCooldownFinished(long createTime, int greetCount) {
        // A greetCount value of 10 or more always blocks; otherwise 60 seconds must have passed
        // since createTime.
        if (greetCount >= 10) {
            return false;
        }

        long now = System.currentTimeMillis();
        long cooldown = 60 * 1000;

        return now - createTime >= cooldown;
    }

    /**
     * Orders the ids with compareTo like getPrivateChatId, so either argument order gives the same
     * hyphen-joined key.
     */
    public static String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";

        if (uidA.compareTo(uidB) < 0) {
            return uidA + "-" + uidB;
        } else {
            return uidB + "-" + uidA;
        }
    }

    /**
     * Unlike the parseUserLevel helper in PromiseController, null, blank and non-numeric input
     * give 0 here.
     */
    protected int parseUserLevel(String userLev) {
        if (userLev == null || userLev.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(userLev.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();

        time.setTimeInMillis(createTime);

        // A different calendar year always shows the full date, so a post on Dec 31 seen on Jan 1
        // reads as a full date, not "yesterday".
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }

        // Within the same year the day-of-year gap decides the output: 0 shows the time of day, 1
        // shows "yesterday", and any other gap, including a negative one for a future time, shows
        // month and day.
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = time.get(Calendar.DAY_OF_YEAR);

        if (nowDay - targetDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        }

        if (nowDay - targetDay == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    /**
     * Follows the same year check and day-of-year gap rules as formatMomentPublishTime.
     */
    private static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();

        time.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }

        int dayGap = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);

        if (dayGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        }

        if (dayGap == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    /**
     * A null, empty or non-positive width returns url unchanged. Otherwise "p.jpg" with 200
     * becomes "p.jpg?imageView2/2/w/200".
     */
    public static String appendImageResizeParam(String url, int w) {
        if (url == null || url.isEmpty() || w <= 0) return url;

        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + w;
    }
}
