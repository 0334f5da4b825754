/*
 * Stateless helpers for profile, chat and gift display: height and weight text, call durations,
 * tags, nickname truncation, image grid columns, wealth and averages. It also checks greeting
 * cooldown, 6-digit codes, expiry and recall windows. No fields exist, so the methods share
 * nothing and need no call order; some read the system clock or default time zone.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.util.Calendar;
import java.util.Locale;

public class DiaryPresenter {

    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Adds each part only when positive, with ", " only between two parts: (170, 0) gives
        // "170cm", (170, 60) gives "170cm, 60kg", and both zero give "".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private String formatCallDuration(int seconds) {
        // Uses the same layout as DiaryParser.formatVoiceDuration, so 3725 gives "1:02:05".
        int value = Math.max(seconds, 0);
        int hours = value / 3600;
        int min = (value % 3600) / 60;
        int sec = value % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCountToday) {
        // Stricter than DiaryController.canSendGreeting: the cap is 5 greetings and at least 30
        // seconds must pass between them.
        if (greetCountToday >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30L * 1000L;
    }

    public int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean isValidVerifyCode(String smsCode) {
        // Requires six digits here, versus four in the checkSmsCode methods.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String buildConversationKey(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        // The lower ID goes first, so either user gets the same key. The ":" separator differs
        // from DiaryParser's "-".
        return userId.compareTo(targetUserId) < 0 ? userId + ":" + targetUserId : targetUserId + ":" + userId;
    }

    private static boolean isMemberExpired(long memberExpire) {
        return memberExpire <= 0L || memberExpire < System.currentTimeMillis();
    }

    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // Uses a 3-minute gap, versus 5 minutes in DiaryManager.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    private static int updatePraiseCount(int count, boolean praised) {
        if (praised) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    public boolean isVipExpired(long vipExpire) {
        return vipExpire <= 0L || vipExpire < System.currentTimeMillis();
    }

    private static String formatWealthValue(long points) {
        if (points < 1000) {
            return String.valueOf(Math.max(points, 0));
        }
        if (points < 1000000) {
            return String.format(Locale.US, "%.1fk", points / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", points / 1000000.0);
    }

    private long getGiftCoinCost(int giftCount, int unitPrice) {
        // Count floors at 0 and unit price at 1, so (3, 0) gives 3. The long cast comes before
        // multiplying, so the product does not wrap at int range.
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    private int getInfoCompleteness(String nickname, String headImg, String signature,
                                           int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (headImg != null && !headImg.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Divides as float and keeps one decimal: 10 over 3 gives "3.3", and months of 0 or less
        // give "0".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public static String appendInviteCode(String url, String from) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (from == null || from.isEmpty()) {
            return url;
        }
        // Appends the value as a "from" parameter, where DiaryManager's version uses "code".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + from;
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthday);
        Calendar today = Calendar.getInstance();
        // Uses the same birthday adjustment and clamp as DiaryParser.getAgeFromBirthday.
        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String joinProfileTags(String[] profileTags) {
        if (profileTags == null || profileTags.length == 0) {
            return "";
        }
        // Joins at most 5 non-blank trimmed tags with " / "; null and blank entries are skipped
        // without counting.
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less disables truncation. Otherwise "abcdef" at 3 becomes "abc...",
        // so the result can exceed maxLength by three characters.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public int getImageGridSpan(int imageCount) {
        // 0 or 1 image gives 1 column, 2 or 4 images give 2, and any other count gives 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
