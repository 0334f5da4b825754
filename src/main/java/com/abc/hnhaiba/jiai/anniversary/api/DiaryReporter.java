/*
 * Display and rule helpers for chat, moments, sharing, calls and gifts: relative time labels,
 * distance and count formatting, content and duration checks, and charge and offset arithmetic.
 * There are no fields, so methods share no state and need no call order. The time-based ones read
 * the system clock, default time zone and default locale. Several limits differ from same-named
 * helpers in DiaryPresenter and DiaryValidator, such as the 300-character moment limit and
 * 30-second greeting spacing.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {
    /**
     * Under a minute gives "just now", under an hour whole minutes, and under a day whole hours
     * (90 minutes gives "1 h ago"). Older times show the date as "yyyy-MM-dd". A future sendTime
     * has a negative difference and shows "just now".
     */
    public String getChatTimeLabel(long sendTime) {
        long now = System.currentTimeMillis();
        long diff = now - sendTime;

        if (diff < 60 * 1000) return "just now";
        else if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        else if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    /**
     * Blank or null text is valid only with at least one image. Otherwise the trimmed text may be
     * up to 300 characters.
     */
    public static boolean isMomentContentValid(String content, int imgCount) {
        String momentContent = content == null ? "" : content.trim();
        if (momentContent.isEmpty()) return imgCount > 0;
        return momentContent.length() <= 300;
    }

    /**
     * Same calendar-field rules as DiaryPresenter.getPostTimeText, including the year branch
     * taking precedence over "yesterday" across New Year.
     */
    private String getPostTimeText(long postTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses "&" when the URL already has a query. "a?x=1" with code "k" gives "a?x=1&from=k",
        // while "a" gives "a?from=k", and an empty code returns the URL unchanged.
        String split = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + split + "from=" + inviteCode;
    }

    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Same rules and date format as getChatTimeLabel, as a static method.
     */
    public static String formatConversationTime(long timeStamp) {
        long now = System.currentTimeMillis();
        long diff = now - timeStamp;

        if (diff < 60 * 1000) return "just now";
        else if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        else if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeStamp));
    }

    private static boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        // A gap of more than five minutes in either direction shows a separator. A previous time
        // of 0 or less always does.
        return Math.abs(currentTime - prevTime) > 5 * 60 * 1000;
    }

    /**
     * Below 1000 the meters are truncated, not rounded, so 999.9 gives "999m". From 1000 up it
     * shows kilometres to one decimal, so 1234 gives "1.2km". Negatives give "".
     */
    private static String formatDistance(double meterDistance) {
        if (meterDistance < 0) {
            return "";
        }
        if (meterDistance < 1000) {
            return (int) meterDistance + "m";
        }
        double km = meterDistance / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    private String ellipsizeNickname(String nickname, int maxWidth) {
        if (nickname == null) {
            return "";
        }
        // maxWidth counts chars, and 0 or less turns the cut off. ("abcdef", 3) gives "abc...".
        if (maxWidth > 0 && nickname.length() > maxWidth) {
            return nickname.substring(0, maxWidth) + "...";
        }
        return nickname;
    }

    /**
     * True within two minutes of sendTime. Non-positive times fail and future times pass.
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * Unlike the like counters, zero or less gives "" so nothing shows. 1500 gives "1.5k" and
     * 25000 gives "2.5w".
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public long getMinuteCharge(int callSecond, int pricePerMinute) {
        if (callSecond <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds started minutes up, so 61 seconds bill 2 minutes and the charge at 10 per minute
        // is 20. The long cast keeps the product from overflowing int.
        int minute = (callSecond + 59) / 60;
        return (long) minute * pricePerMinute;
    }

    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Allows fewer than 10 sends, each at least 30 seconds after lastSendTime.
     */
    private static boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    /**
     * Up to three non-blank trimmed tags joined by ", ". {" a", "", "b", "c", "d"} gives "a, b,
     * c".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (tagCount > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            tagCount++;
            if (tagCount >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public static int computeLikeCountAfterToggle(int originalCount, boolean isLiked) {
        if (isLiked) {
            return originalCount + 1;
        }
        return Math.max(0, originalCount - 1);
    }

    /**
     * Adds the page size to the current offset, each floored at 0, so (20, 10) gives 30.
     */
    public int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Same two-minute window as canRecallMessage.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * Multiplies in long so a large price times count cannot wrap. A balance of 500 covers price
     * 100 times 5 exactly.
     */
    public static boolean canAffordGift(long userBalance, int giftPrice, int giftCount) {
        long totalPrice = (long) giftPrice * giftCount;
        return userBalance >= totalPrice;
    }

    /**
     * Accepts recordings from 2 to 60 seconds inclusive.
     */
    protected boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 60 * 1000;
    }
}
