/*
 * Stateless helpers for moments, intimacy levels, chat timing, phone masking, SMS codes, invite
 * links and VIP dates. Some pairs repeat the same logic under different names: maskPhoneNumber and
 * formatDisplayPhone, extractTopicTags and parseHashTags, and getChatTimeLabel and
 * formatConversationTime; resolveClosenessLevel and getIntimacyLevel differ only in thresholds.
 * There are no fields. Methods that use System.currentTimeMillis or Calendar depend on the clock,
 * default time zone and locale.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {
    protected boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty; trimmed text needs an image, otherwise it may be up to 140
        // characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    private int resolveClosenessLevel(int closenessValue) {
        // The thresholds are ascending, so the count of those reached is the level, from 0 to 5;
        // e.g. 300 reaches 10, 91 and 207, giving 3.
        int[] levels = {10, 91, 207, 520, 1314};
        int level = 0;
        for (int levelValue : levels) {
            if (closenessValue >= levelValue) {
                level++;
            }
        }
        return level;
    }

    public boolean canRecallMessage(long messageTimeMillis) {
        if (messageTimeMillis <= 0) {
            return false;
        }
        // The recall window here is 120000 ms inclusive; future timestamps also pass.
        return System.currentTimeMillis() - messageTimeMillis <= 2 * 60 * 1000;
    }

    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // A tag is the run of ASCII letters, digits or underscore after #, e.g. "#beach_day!"
        // gives "beach_day"; duplicates are kept in order of appearance.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    private int calculateProfileCompletion(String avatar, String bio, String tags, int momentCount) {
        int score = 0;
        // Avatar 30, bio 20 and tags 20, with the text fields counted only when non-blank after
        // trimming.
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            score += 20;
        }
        // Up to 6 moments add 5 each, so the total tops out at 100; a negative count lowers the
        // score.
        score += Math.min(momentCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        // A missing base URL gives an empty string, and a missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The code is appended as given, after & if a query string already exists, else after ?.
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    public int getIntimacyLevel(int intimacyValue) {
        // e.g. 300 reaches 10, 76 and 256, giving level 3.
        int[] levels = {10, 76, 256, 520, 1314};
        int level = 0;
        for (int levelValue : levels) {
            if (intimacyValue >= levelValue) {
                level++;
            }
        }
        return level;
    }

    public static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different calendar year shows the full date.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // DAY_OF_YEAR is only compared within one year: 0 shows the time of day and 1 shows
        // "yesterday"; other gaps, including future days, show month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    public String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        // A future time gives a negative diff and "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        // Older than a day shows month, day and time, unlike TravelPresenter's yyyy-MM-dd form.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    public static String maskPhoneNumber(String phoneNumber) {
        // Null or strings shorter than 7 come back unchanged.
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // Keeps the first 3 and last 4 characters, e.g. "12345678901" becomes "123****8901".
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public boolean checkSmsCode(String smsCode) {
        // Exactly six characters, each accepted by Character.isDigit, which also counts non-ASCII
        // Unicode digits.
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

    public long getMinuteCharge(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Each started minute is billed, e.g. 125 seconds gives 3 minutes.
        int minuteCount = (totalSeconds + 59) / 60;
        return (long) minuteCount * pricePerMinute;
    }

    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }

        // The date uses the default locale and time zone.
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces, and text longer than 14 characters is cut to 14 plus "...".
        String digest = content.replace("\n", " ").trim();
        return digest.length() > 14 ? digest.substring(0, 14) + "..." : digest;
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        // A remainder of 1 ms rounds up to 1 day; none left gives 0.
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Round up to whole days
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            // Same masking as maskPhoneNumber.
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // Discount is a percentage clamped to 0..100
    private static int calculateDiscountPrice(int price, int discountPercent) {
        // The price is multiplied by the clamped percent and then divided, truncating, e.g. 199 at
        // 85 gives 16915 / 100 = 169.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private static String formatConversationTime(long messageTime) {
        // Same thresholds and formats as getChatTimeLabel.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength leaves the name unchanged; otherwise it is cut to maxLength
        // characters plus "...".
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }
}
