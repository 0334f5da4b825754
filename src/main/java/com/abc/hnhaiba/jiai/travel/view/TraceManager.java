/*
 * Computes gift costs, like counts, completeness scores, level progress and intimacy levels, and
 * produces profile, status and notification text for view code. The class holds no fields and no
 * method calls another. Methods that compare against now, such as the status, renewal and recall
 * checks, read the system clock on each call. Several counts and costs are clamped at zero instead
 * of going negative.
 */
package com.abc.hnhaiba.jiai.travel.view;

public class TraceManager {

    private static long getGiftCoinCost(int giftQuantity, int giftUnitPrice) {
        // Quantity is floored at 0 and price at 1, so a zero or negative price still costs 1 per
        // gift: (3, 0) gives 3.
        int quantity = Math.max(giftQuantity, 0);
        int price = Math.max(giftUnitPrice, 1);
        return (long) quantity * price;
    }

    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces, then text over 30 characters is cut to 30 plus "...".
        String clean = content.replace("\n", " ").trim();
        int limit = 30;
        if (clean.length() > limit) {
            return clean.substring(0, limit) + "...";
        }
        return clean;
    }

    public int getInfoCompleteness(String nickname, String signature, String avatarUrl, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // Photos add 5 each up to six; with every field set the total reaches 30 + 20 + 20 + 30 =
        // 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        // liked is the new state: becoming liked adds one, and un-liking removes one but never
        // goes below 0.
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder detail = new StringBuilder();
        if (height > 0) detail.append(height).append("cm");
        if (weight > 0) {
            // The separator appears only when both parts are present: (170, 60) gives "170cm,
            // 60kg", and (0, 60) gives "60kg".
            if (detail.length() > 0) detail.append(", ");
            detail.append(weight).append("kg");
        }
        return detail.toString();
    }

    public boolean needShowMessageTime(long previousMessageTime, long currentMessageTime) {
        // A non-positive previous time marks the first message, which always shows a time. Later
        // messages show one when the gap in either direction exceeds 10 minutes.
        if (previousMessageTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentMessageTime - previousMessageTime);
        long threshold = 10 * 60 * 1000L;
        return diff > threshold;
    }

    public String appendImageResizeParam(String imageUrl, int thumbWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || thumbWidth <= 0) {
            return imageUrl;
        }
        // Picks "&" when the URL already has a query and "?" otherwise: "a.jpg" with 200 gives
        // "a.jpg?thumb=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + thumbWidth;
    }

    private static String getGenderText(String sex) {
        // Null or any other code falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // Returns true only while membership is still active and ends within 7 days.
        return remain > 0L && remain <= 7L * 24 * 60 * 60 * 1000L;
    }

    private static int updatePraiseCount(int praiseCount, boolean praised) {
        if (praised) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }

    private static int calculateExpPercent(long currentCharm, long currentLevelMinCharm, long nextLevelMinCharm) {
        if (nextLevelMinCharm <= currentLevelMinCharm) {
            return 100;
        }
        long expRange = nextLevelMinCharm - currentLevelMinCharm;
        long expCurrent = currentCharm - currentLevelMinCharm;
        // Example: charm 150 in a level from 100 to 300 gives 50 * 100 / 200 = 25, clamped to
        // 0..100.
        return (int) Math.max(0L, Math.min(100L, expCurrent * 100L / expRange));
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long inactiveMillis = now - lastActiveTime;
        // Minutes are rounded down, so 179 s counts as 2 minutes and reads "Online".
        long minutes = inactiveMillis / (60 * 1000L);

        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        } else {
            return "Offline";
        }
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Masks the middle: "13812345678" becomes "138****5678". Null or fewer than 7 characters
        // is returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean canRecallMessage(long msgSendTime) {
        if (msgSendTime <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Recall stays open up to and including 2 minutes after sending.
        long recallWindow = 2 * 60 * 1000L;
        return now - msgSendTime <= recallWindow;
    }

    public long calculateCallCost(int callDurationSeconds, int pricePerMinute) {
        if (callDurationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Started minutes are billed whole, so 61 s counts as 2 minutes. The long cast keeps the
        // product out of int overflow.
        int billingMinutes = (callDurationSeconds + 59) / 60;
        return billingMinutes * (long) pricePerMinute;
    }

    public boolean checkMobileNumber(String rawPhone) {
        if (rawPhone == null) return false;
        return rawPhone.matches("1[3-9]\\d{9}");
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long remainTime = vipExpireTime - now;
        long alertWindow = 7 * 24 * 60 * 60 * 1000L;
        return remainTime > 0 && remainTime <= alertWindow;
    }

    public static int getIntimacyLevel(int chatCount) {
        int level = 0;
        int[] levelThresholds = {10, 66, 216, 520, 1314};
        // Counts consecutive thresholds reached from the lowest and stops at the first one missed:
        // 70 chats passes 10 and 66 for level 2, 9 gives 0, and 1314 or more gives 5.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (chatCount >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean isBalanceEnough(long accountBalance, int singleGiftAmount, int giftQuantity) {
        // The long cast keeps the product out of int overflow before the balance comparison.
        long totalAmount = (long) singleGiftAmount * giftQuantity;
        return accountBalance >= totalAmount;
    }

    public boolean hasMoreData(int loadedCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        // A full page means more rows may follow; a page size of zero or less never reports more.
        return loadedCount >= pageSize;
    }
}
