/*
 * Checks and small computations for a social app: greeting cooldowns, expiry windows, level
 * thresholds, gift totals and balances, SMS codes, voice lengths, link building, hashtag parsing,
 * text previews, phone masking and publish-time text. The class has no fields, so calls share no
 * state and need no order. The methods that read System.currentTimeMillis() or
 * Calendar.getInstance() depend on the moment of the call and on the default time zone. Several
 * methods mirror ones elsewhere in the package but use different limits.
 */
package com.abc.hnhaiba.jiai.diary.util;

public class PromiseValidator {

    /**
     * Same 10-message cap as in PromiseReporter, but the wait here is only 10 s.
     */
    private boolean isGreetCooldownFinished(long currentTime, int sentCount) {
        if (sentCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - currentTime >= 10000;
    }

    protected boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only inside the last 24 hours before expiry, with exactly 24 h left included. An
        // expiry already past gives false.
        return remain > 0 && remain <= 24L * 60 * 60 * 1000;
    }

    private static int getIntimacyLevel(int totalIntimacy) {
        int[] levelRequirements = {10, 63, 229, 520, 1314};
        int level = 0;
        // The level counts how many ascending thresholds are reached, stopping at the first one
        // missed. 100 reaches 10 and 63, giving 2. Anything below 10 gives 0, and 1314 or more
        // gives 5.
        for (int i = 0; i < levelRequirements.length; i++) {
            if (totalIntimacy >= levelRequirements[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static int getVipPackagePrice(int price, int discountPercent) {
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public static String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // Uses "&" if the URL already has a query mark, else "?". A null or empty URL gives "",
        // and an empty code returns the URL unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + code;
    }

    private static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        String processed = lastMessage.replace("\n", " ").trim();
        if (processed.length() > 12) return processed.substring(0, 12) + "...";
        return processed;
    }

    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match is "#" followed by letters, digits or underscore, ending at the first other
        // character. "#ab-c #d #ab" gives ["ab", "d", "ab"]: duplicates are kept in order, and a
        // lone "#" is skipped.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Unlike PromiseReporter.parseGiftCount, null, blank or invalid text gives 0 here, not 1.
     */
    protected int parseGiftCount(String giftCount) {
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatMomentPublishTime(long publishTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // Calendar fields are compared in the default time zone. A post from Dec 31 seen on Jan 1
        // differs in year and shows the full date, not "yesterday".
        if (now.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
        // A future post in the same year gives a negative diffDay and falls to the month-day form.
        int diffDay = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publish.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
    }

    public boolean checkSmsCode(String code) {
        // Needs exactly four characters, each of which passes Character.isDigit.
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

    protected long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1, so (50, 0) gives 50. The
        // long cast keeps large products from overflowing int.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    protected String formatDisplayPhone(String phone) {
        if (phone != null && phone.length() >= 7) {
            // Keeps the first three and last four characters, so "13812345678" gives
            // "138****5678". Seven characters overlap, so "1234567" gives "123****4567". Null or
            // shorter input is returned unchanged.
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    public static String getAveragePerMonth(int total, int days) {
        if (days <= 0) {
            return "0";
        }
        // Float division with one decimal: 10 over 90 gives "3.3".
        float avg = (float) total * 30 / days;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    protected boolean canSendGreeting(long lastSendTime, int todayCount) {
        // At most five per day, with a 10 s gap after the last send.
        if (todayCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10000;
    }

    public int updatePraiseCount(int currentCount, boolean isFavored) {
        return isFavored ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String processed = message.replace("\n", " ").trim();
        if (processed.length() > 17) {
            return processed.substring(0, 17) + "...";
        }
        return processed;
    }

    public static boolean canAffordGift(long balance, int price, int count) {
        // The long cast keeps price times count from overflowing int.
        return balance >= (long) price * count;
    }

    private boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    public static boolean isVoiceDurationValid(long duration) {
        // Accepts 1 to 15 seconds in milliseconds, both ends inclusive.
        return duration >= 1000 && duration <= 15 * 1000;
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use two columns, so four form a 2x2 grid. Zero or negative counts
        // give 1, and every other count gives 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
