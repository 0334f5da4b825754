/*
 * Builds chat-screen text and checks input such as phone numbers and numeric codes, message timing
 * and recall, membership prompts, paging offsets and gift affordability. The class holds no fields
 * and no method calls another, so each can be used alone. Methods that compare with now read the
 * system clock at call time, and the date formats use the default locale and time zone. Null input
 * gives false or an empty string rather than an exception.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceController {

    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // The digest keeps up to 19 characters after newlines become spaces, and longer text gets
        // "..." added.
        int limit = 19;
        if (clean.length() > limit) {
            return clean.substring(0, limit) + "...";
        }
        return clean;
    }

    public String getChatTimeLabel(long msgTimestamp) {
        // Units round down: 125 s gives "2 min ago", and 3 h 59 min gives "3 h ago". A future
        // timestamp gives a negative gap and shows "just now".
        long diff = System.currentTimeMillis() - msgTimestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            long minutes = diff / (60 * 1000L);
            return minutes + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            long hours = diff / (60 * 60 * 1000L);
            return hours + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(msgTimestamp));
        }
    }

    public boolean isValidVerifyCode(String verifyCode) {
        // Requires exactly four characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII digits.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // compareTo ordering makes the key independent of argument order: ("b","a") gives "a-b".
        return userIdA.compareTo(userIdB) < 0
                ? userIdA + "-" + userIdB
                : userIdB + "-" + userIdA;
    }

    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        // 1500 gives "1.5k" and 2,500,000 gives "2.5m"; negative values show as "0".
        if (charmValue < 10000 * 100) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / (1000.0 * 1000.0));
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        long recallWindow = 5 * 60 * 1000L;
        // Allows recall up to and including 5 minutes after sending, while canRecallMessage below
        // uses 2 minutes.
        return now - sendTime <= recallWindow;
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public boolean isValidPhone(String mobileNumber) {
        if (mobileNumber == null) return false;
        // The whole string must be 11 characters: a 1, then a digit from 3 to 9, then nine digits.
        return mobileNumber.matches("1[3-9]\\d{9}");
    }

    public static boolean checkSmsCode(String smsCode) {
        // Works like isValidVerifyCode but requires exactly six digits.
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

    protected boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) {
            return true;
        }
        // The first message, marked by a non-positive previous time, always gets a divider. After
        // that, Math.abs makes the order of the two times irrelevant, and only gaps over 3 minutes
        // show a divider.
        long diff = Math.abs(currentMessageTime - previousMessageTime);
        long threshold = 3 * 60 * 1000L;
        return diff > threshold;
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        long renewWindow = 3 * 24 * 60 * 60 * 1000L;
        // Returns true only while membership is still active and ends within 3 days; an end that
        // has passed or lies further off gives false.
        return remain > 0 && remain <= renewWindow;
    }

    private boolean checkMobileNumber(String mobileNumber) {
        if (mobileNumber == null) return false;
        return mobileNumber.matches("1[3-9]\\d{9}");
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        long recallWindow = 2 * 60 * 1000L;
        return now - sendTime <= recallWindow;
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 before adding: (-5, 20) gives 20, and (40, 20) gives
        // 60.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // Splits the clamped seconds: 75 gives "01:15", and 3725 splits into 1 h, 2 min and 5 s,
        // giving "1:02:05" with the hour field left unpadded.
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
        }
    }

    public static String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireAt));
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long inactiveMillis = System.currentTimeMillis() - lastActiveTime;
        long inactiveMinutes = inactiveMillis / (60 * 1000L);
        // Minutes are rounded down: under 3 reads "Online", 125 gives "Active 2 h ago", and a day
        // or more reads "Offline".
        if (inactiveMinutes < 3) {
            return "Online";
        } else if (inactiveMinutes < 60) {
            return "Active " + inactiveMinutes + " min ago";
        } else if (inactiveMinutes < 24 * 60) {
            return "Active " + (inactiveMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // text may be empty when at least one image is attached
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Non-blank text is accepted up to 200 characters after trimming.
        return text.length() <= 200;
    }

    private int getImageGridSpan(int imageCount) {
        // Returns the column count for an image grid: 0 or 1 image uses one column, 2 or 4 images
        // use two (so 4 fills two rows of two), and any other count uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean canAffordGift(long accountBalance, int singleGiftAmount, int giftQuantity) {
        // The long cast prevents int overflow in the product: 100 per gift times 3 is 300, which a
        // balance of 300 or more can cover.
        long totalAmount = (long) singleGiftAmount * giftQuantity;
        return accountBalance >= totalAmount;
    }
}
