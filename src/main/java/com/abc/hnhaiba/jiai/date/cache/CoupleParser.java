/*
 * Parses, validates and formats values for chat messages, posts, calls, prices and profile text,
 * and keeps no fields. Each method depends only on its arguments, except the time checks, which
 * compare against System.currentTimeMillis at the moment of the call. Age math uses the default
 * time zone.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.util.Calendar;
import java.util.Locale;

public class CoupleParser {
    private int parseSafeInt(String input) {
        // Null, blank or unparsable text such as "12a" gives 0.
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean needShowMessageTime(long prevTime, long nowTime) {
        if (prevTime <= 0) {
            return true;
        }
        // A previous time of zero or less always shows the time. Otherwise the absolute gap must
        // exceed 10 minutes.
        return Math.abs(nowTime - prevTime) > 10 * 60 * 1000L;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // One image or none gets 1 column, two or four get 2, and every other count gets 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static boolean canRecallMessage(long sendTime) {
        // A send time of zero or less can't be recalled.
        if (sendTime <= 0) {
            return false;
        }
        // The window includes its end: exactly 5 minutes after sending is still allowed, and a
        // future time also passes.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            // Zero or negative counts give empty text. 1500 gives "1.5k", and 12345 gives "1.2w".
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private int calculateAge(long birthdayTime) {
        if (birthdayTime <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Month-and-day comparison: the age drops by one until the birthday is reached.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date in the future would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    private static boolean checkMobileNumber(String number) {
        // The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    public static int getVipPackagePrice(int originPrice, int discountPercent) {
        // 999 at 85 percent gives 84915/100 = 849; the result is truncated, not rounded.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * discountPercent / 100;
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Blank text needs at least one image; otherwise up to 140 trimmed characters are
            // accepted.
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    public String formatVisitorCount(int visitCount) {
        if (visitCount <= 0) {
            return "0";
        }
        if (visitCount < 1000) {
            return String.valueOf(visitCount);
        }
        if (visitCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitCount / 10000f);
    }

    protected boolean hasMoreData(int currentCount, int totalCount) {
        // A total of zero or less means no more data.
        return totalCount > 0 && currentCount < totalCount;
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                // Joins up to three non-blank trimmed tags with " / ".
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    protected String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        // Below 1000 the fraction is cut off: 999.9 gives "999m", and 1234 gives "1.2km".
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of zero or less keeps the whole name.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    public boolean checkRecordDuration(long durationMillis) {
        // Both ends are inclusive: 999 ms fails, 1000 and 15000 pass, 15001 fails.
        return durationMillis >= 1000 && durationMillis <= 15 * 1000;
    }

    protected long calculateCallCost(int callDurationSec, int ratePerMinute) {
        if (callDurationSec <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before the integer division bills each started minute: 60 s costs 1 minute, 61
        // s costs 2.
        long minutes = (callDurationSec + 59) / 60;
        return minutes * ratePerMinute;
    }

    protected boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // The long cast keeps price times count from overflowing int.
        long total = (long) giftPrice * count;
        return balance >= total;
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // An id counts as official if it has the "official_" prefix or equals one fixed id.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    protected boolean shouldShowTimeDivider(long lastTime, long nowTime) {
        if (lastTime <= 0) {
            return true;
        }
        // Here the divider needs a gap of more than 5 minutes, not the 10 used in
        // needShowMessageTime.
        return Math.abs(nowTime - lastTime) > 5 * 60 * 1000L;
    }

    protected String buildShareLink(String shareLink, String inviteCode) {
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        // The code goes under the parameter name "code", with "&" when the link already has a
        // query string.
        return shareLink + (shareLink.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }
}
