/*
 * Stateless helpers that apply count and time-window limits (greetings, message recall, renewal
 * tips) and append query parameters to URLs. They also shorten previews and format money,
 * durations, counts, averages and publish times. There are no fields, and no method calls another.
 * Results read the current clock or Calendar.getInstance, so they change with time and the default
 * time zone. Similar rules in FootprintParser use different limits, so changing one class does not
 * change the other.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {

    /**
     * Refuses once sendCount reaches 5. Otherwise at least 30 seconds must have passed since the
     * last send, which a lastSendTimeMs of 0 easily satisfies.
     */
    private boolean canSendGreeting(final long lastSendTimeMs, final int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTimeMs >= 30 * 1000L;
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses "&" when the URL already has a "?". So "/share" with "AB" gives
        // "/share?inviteCode=AB", and "/share?a=1" gives "/share?a=1&inviteCode=AB".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * Non-positive send times are refused. Otherwise recall is allowed up to and including 120
     * seconds after sending.
     */
    public boolean canRecallMessage(long sentAtMs) {
        if (sentAtMs <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentAtMs <= 120 * 1000L;
    }

    private int updatePraiseCount(final int praiseCount, final boolean isPraise) {
        if (isPraise) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }

    public boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        // Matches the prefix "official_" or the exact id "8888".
        return chatId.startsWith("official_") || "8888".equals(chatId);
    }

    /**
     * Needs four characters rather than the six in DiaryPresenter.checkSmsCode, each accepted by
     * Character.isDigit.
     */
    private boolean checkSmsCode(String code) {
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
     * True when the argument minus current millis is positive and at most seven days of
     * milliseconds.
     */
    private static boolean shouldShowRenewTip(final long expireTimeSec) {
        final long leftMs = expireTimeSec - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 7 * 24 * 60 * 60 * 1000L;
    }

    public String trimMessagePreview(final String msg) {
        if (msg == null) {
            return "";
        }
        // Only "\n" becomes a space before the ends are trimmed. Text longer than 26 characters
        // keeps the first 26 plus "...", 29 characters in all.
        final String single = msg.replace("\n", " ").trim();
        if (single.length() > 26) {
            return single.substring(0, 26) + "...";
        }
        return single;
    }

    private static String formatCentToYuan(final long priceInFen) {
        // Two decimals with only ".00" dropped: 500 gives "5" and 199 gives "1.99".
        final String raw = String.format(Locale.US, "%.2f", priceInFen / 100.0);
        if (raw.endsWith(".00")) {
            return raw.substring(0, raw.length() - 3);
        }
        return raw;
    }

    protected int computeLikeCountAfterToggle(final int likeCount, final boolean liked) {
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * int arithmetic is enough because a day is 86,400,000 ms, below Integer.MAX_VALUE. Future
     * times give a negative diff and show "just now".
     */
    public static String getChatTimeLabel(final long time) {
        final long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(time));
    }

    private static String getConstellation(final int month, final int day) {
        if (month <= 0 || month > 12) {
            return "";
        }
        final String[] constellations = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] dates = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Month 9, day 23 reaches dates[8] = 23 and moves to index 9, "Libra".
        if (day >= dates[index]) {
            index = month % 12;
        }
        return constellations[index];
    }

    /**
     * Negative input counts as 0, and hours appear only when non-zero and unpadded: 75 gives
     * "01:15" and 3725 gives "1:02:05".
     */
    public static String formatVoiceDuration(final int durationSecond) {
        final int sec = Math.max(durationSecond, 0);
        final int hour = sec / 3600;
        final int min = (sec % 3600) / 60;
        final int second = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, second);
        }
        return String.format(Locale.US, "%02d:%02d", min, second);
    }

    public static String formatMomentPublishTime(final long time) {
        final Calendar now = Calendar.getInstance();
        final Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(time);

        // Any different calendar year gives the full date, even for the day before across New
        // Year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            final SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return f.format(publish.getTime());
        }

        // In the same year, a day-of-year difference of 0 shows the clock time and 1 shows
        // "yesterday". Any other value, including a negative one from a future time, shows MM-dd.
        final int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            final SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return f.format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }

        final SimpleDateFormat f = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return f.format(publish.getTime());
    }

    /**
     * Blank text is valid only with at least one image. Non-blank text must be at most 140
     * characters after trimming, whatever the image count.
     */
    private static boolean checkPostContent(final String content, final int imageCount) {
        final String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * Negative values print "0", 1500 gives "1.5k", and 2500000 gives "2.5m".
     */
    private static String formatCharmValue(final long charm) {
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1E06);
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Non-positive months give "0", and 10 over 4 months gives "2.5".
     */
    protected String getAveragePerMonth(final int total, final int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * A non-positive lastTime means there is no earlier message, so the result is true. Otherwise
     * the gap must be more than five minutes, with constant arithmetic done in int.
     */
    public boolean needShowMessageTime(final long lastTime, final long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    /**
     * 校验昵称合法性
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        // Trimming lets surrounding spaces through, but the remaining 1 to 12 characters must all
        // be ASCII letters, digits or underscores, so "a b" fails.
        String regex = "[A-Za-z0-9_]+";
        return trimmed.matches(regex);
    }
}
