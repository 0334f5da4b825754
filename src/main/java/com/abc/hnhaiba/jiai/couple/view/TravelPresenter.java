/*
 * Supplies stateless presentation helpers for profile, chat and post screens. They check
 * verification codes and voice lengths, and produce online status text, message digests and recall
 * windows. They also choose image grid spans, count ages and VIP days, abbreviate counts, build
 * share links, apply discounts, extract topic tags, parse gift counts and look up intimacy levels.
 * Nothing is shared between methods and none calls another. Time-based results read the system
 * clock or Calendar on each call.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {

    private boolean isValidVerifyCode(String code) {
        // Requires exactly six characters, each passing Character.isDigit.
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

    public static String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Elapsed whole minutes decide the text: under 5 is Online, under 60 shows minutes, and
        // under 1440 shows whole hours (130 minutes gives 2 h ago). Anything longer is Offline. A
        // future lastActiveTime gives negative minutes and so shows Online.
        long diffMillis = now - lastActiveTime;
        long minutes = diffMillis / (60 * 1000L);
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces, then trimmed text longer than 14 characters keeps 14 plus ...
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 14) {
            preview = preview.substring(0, 14) + "...";
        }
        return preview;
    }

    public static int getImageGridSpan(int imageCount) {
        // Two and four images get 2 columns, and zero, one or negative counts get 1. Every other
        // count gets 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean canRecallMessage(long sendTime) {
        // The send time must be positive, and the window closes at exactly 120000 ms.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The year difference drops by one until this year's birthday arrives. Example: born on
        // March 10 and checked on March 9, the count is one year fewer.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatFansCount(int fansCount) {
        // Zero or negative counts return an empty string. Otherwise 1500 gives 1.5k and 12000
        // gives 1.2w.
        if (fansCount <= 0) {
            return "";
        } else if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", fansCount / 10000f);
        }
    }

    public static String formatVisitorCount(int visitorCount) {
        // Non-positive counts show 0. Thousands get a k suffix and ten-thousands a w suffix, each
        // with one decimal.
        if (visitorCount <= 0) {
            return "0";
        } else if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
        }
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Non-positive expiry gives empty text. Otherwise a dotted yyyy.MM.dd date in the default
        // time zone follows Expire:.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    private static String formatLikeCount(int likeCount) {
        // Non-positive counts show 0. Example: 9999 formats as 9999 / 1000 = 9.999, which rounds
        // to 10.0k.
        if (likeCount <= 0) {
            return "0";
        } else if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    private String formatCommentCount(int commentCount) {
        // Non-positive counts give an empty string so no number is shown. Otherwise the same k and
        // w abbreviations apply.
        if (commentCount <= 0) {
            return "";
        } else if (commentCount < 1000) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", commentCount / 10000f);
        }
    }

    public static String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        // from= is appended after ? or &, depending on whether the base already carries a query.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + shareCode;
    }

    public static int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0..100 and integer division truncates. Example: 99 at 50 gives
        // 49.
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures runs of ASCII letters, digits and underscores after #. A bare # or #! yields
        // nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int parseGiftCount(String countText) {
        // Blank or non-numeric text defaults to 1. Zero and negatives parse through unchanged.
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private int getIntimacyLevel(int loveValue) {
        // Thresholds are checked in ascending order until one is missed. Example: 219 gives 3 and
        // 57 gives 1.
        int[] loveValueRange = {10, 58, 219, 520, 1314};
        int level = 0;
        for (int value : loveValueRange) {
            if (loveValue >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Remaining days, counting a started day as a full one.
     */
    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up. Example: 1 ms left gives 1, exactly
        // 24 h gives 1, and 24 h plus 1 ms gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is two minutes, inclusive, measured from a positive send time.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    protected String getDistanceText(double distanceMeters) {
        // Meters under 1000 are truncated to an integer. From 1000 up, kilometers show one decimal
        // with a dot, so 1000 gives 1.0km.
        if (distanceMeters < 0) {
            return "";
        } else if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
        }
    }

    private boolean isVoiceDurationValid(long recordDurationMs) {
        // Valid only from 2000 to 15000 ms, both ends inclusive.
        if (recordDurationMs < 2 * 1000L || recordDurationMs > 15 * 1000L) {
            return false;
        }
        return true;
    }

}
