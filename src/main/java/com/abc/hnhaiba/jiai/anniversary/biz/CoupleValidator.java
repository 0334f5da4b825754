/*
 * Answers yes/no rules and builds small strings for membership expiry, discounts, chat time
 * dividers, nicknames, greeting limits, message recall, verify codes, tags, topics, paging and
 * online status. No method holds state or calls another. The time-based checks read
 * System.currentTimeMillis at each call.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

public class CoupleValidator {

    /**
     * True only while the expiry is still ahead and at most seven days away. An already expired
     * time gives false.
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        long sevenDay = 7L * 24L * 60L * 60L * 1000L;
        return left > 0 && left <= sevenDay;
    }

    /**
     * A non-positive time is treated as never set and counts as expired. An expiry exactly at the
     * current millisecond is not yet expired.
     */
    public static boolean isMemberExpired(long memberExpireTime) {
        if (memberExpireTime <= 0) {
            return true;
        }
        return memberExpireTime < System.currentTimeMillis();
    }

    /**
     * The discount is a percentage clamped to 0..100, and the result truncates, so 199 at 85 gives
     * 16915 / 100 = 169.
     */
    public int calculateDiscountPrice(int price, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    /**
     * A divider is always shown when there is no earlier message. Otherwise it is shown when the
     * gap in either direction exceeds three minutes.
     */
    public boolean shouldShowTimeDivider(long previous, long current) {
        if (previous <= 0) {
            return true;
        }
        return Math.abs(current - previous) > 3 * 60 * 1000;
    }

    /**
     * After trimming, the nickname must be 2 to 12 characters of ASCII letters, digits or
     * underscore only, so "a b" fails on the space.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String safe = nickname.trim();
        if (safe.length() < 2 || safe.length() > 12) {
            return false;
        }
        return safe.matches("[A-Za-z0-9_]+");
    }

    /**
     * Ten or more greetings block further greetings whatever the time. Below that, at least 30
     * seconds must have passed since the last one.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    /**
     * Five-minute recall window. A non-positive send time gives false.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * Newlines become spaces. Text over 14 characters is cut to 14 plus "...". Null gives "".
     */
    public static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String compact = lastMessage.replace("\n", " ").trim();
        if (compact.length() > 14) {
            return compact.substring(0, 14) + "...";
        }
        return compact;
    }

    /**
     * Shows the plain number below 1000, thousands with "k" below 10000, and units of ten thousand
     * with "w" above that. For example, 56789 gives "5.7w".
     */
    protected String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Like needShowVipDialog, but with a three-day window.
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        long threeDay = 3L * 24L * 60L * 60L * 1000L;
        return left > 0 && left <= threeDay;
    }

    /**
     * Exactly four characters, each passing Character.isDigit, which also accepts Unicode digits
     * outside ASCII.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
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
     * Negative seconds become 0. Hours are shown only when non-zero, so 59 gives "00:59".
     */
    public static String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Any started minute is charged in full, so 121 seconds is 3 minutes.
     */
    private long calculateCallCost(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * coinPerMinute;
    }

    /**
     * Joins up to four non-blank, trimmed tags with " | ". Null or blank entries are skipped
     * without counting, so {"a", " ", "b"} gives "a | b".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(" | ");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Year difference, minus one when this year's birthday has not yet come. Negative results give
     * 0.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int years = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return Math.max(years, 0);
    }

    /**
     * Collects the body of each "#word" in order and keeps duplicates. A match stops at the first
     * character that is not a letter, digit or underscore, so "#love_2 day #x!" gives ["love_2",
     * "x"].
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * An unset (non-positive) or past expiry counts as expired.
     */
    private boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Floored minutes since last activity. Under 3 is "Online", under an hour shows minutes, under
     * a day shows hours, and anything older is "Offline".
     */
    public String getOnlineStatusText(long lastActive) {
        long minutes = (System.currentTimeMillis() - lastActive) / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * One column for at most one image, two for two or four, and three otherwise.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
