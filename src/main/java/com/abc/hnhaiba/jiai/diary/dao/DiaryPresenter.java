/*
 * Helpers for chat and profile screens: relative message time labels, greeting cooldowns, voice
 * duration and distance text, like counts, call charges, recall windows, paging, intimacy levels,
 * badges, level progress and VIP day counts. There are no fields, so each method depends only on
 * its arguments and, for time checks, on System.currentTimeMillis at the moment of the call. The
 * relative time labels climb one ladder: just now under a minute, whole minutes under an hour,
 * whole hours under a day, then an absolute date whose pattern differs between methods.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {
    private static String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        // Past one day the label shows month, day and time without the year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private boolean isGreetCooldownFinished(long lastSendTime, int dailyCount) {
        // Five sends in a day block further greetings, whatever the 10000 ms gap checked next.
        if (dailyCount >= 5) return false;
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 10000;
    }

    public static String formatVoiceDuration(int totalSeconds) {
        // Negatives are clamped to zero; 3725 seconds gives 1:02:05 and 65 gives 01:05.
        totalSeconds = Math.max(totalSeconds, 0);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // Whole-string match: a 1, a digit from 3 to 9, then nine digits.
        return phone.matches("1[3-9]\\d{9}");
    }

    private String formatMessageTime(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // After a day the label becomes a yyyy-MM-dd date; a future time gives a negative diff
            // and shows just now.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
        }
    }

    protected String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // Below 1000 the value is cast to int and truncated, so 999.7 shows 999m; from 1000 it
            // is shown in km with one decimal, so 1500 shows 1.5km.
            return (int) distance + "m";
        } else {
            double km = distance / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean isLiking) {
        if (isLiking) {
            return currentLikeCount + 1;
        }
        // Unliking never goes below zero; liking has no upper clamp.
        return Math.max(0, currentLikeCount - 1);
    }

    private static long getMinuteCharge(int totalSeconds, int ratePerMinute) {
        // Zero or negative inputs charge nothing.
        if (totalSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Partial minutes are charged as full minutes
        int minutes = (totalSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    public static boolean canRecallMessage(long timeInMillis) {
        if (timeInMillis <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The window is 120000 ms; a message exactly at the limit can still be recalled, and a
        // future timestamp passes as well.
        long recallWindowMs = 2 * 60 * 1000;
        return (now - timeInMillis) <= recallWindowMs;
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset or size count as zero: offset 20 with size 10 gives 30.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    private String calculateMonthlyAverage(int totalGifts, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division with one decimal: 25 gifts over 2 months gives 12.5; zero or negative
        // months return 0 before any division.
        float average = (float) totalGifts / months;
        return String.format(Locale.US, "%.1f", average);
    }

    protected int getIntimacyLevel(int messageCount) {
        // <10 Lv0; 10-60 Lv1; 61-243 Lv2; 244-519 Lv3; 520-1313 Lv4; 1314+ Lv5
        int[] thresholds = {10, 61, 244, 520, 1314};
        int level = 0;
        // Stops at the first threshold not reached: 100 messages pass 10 and 61 but not 244,
        // giving level 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (messageCount >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 collapse to the fixed 999+ label.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public String formatLikeCount(int count) {
        if (count <= 0) {
            // Zero or negative likes show nothing; 1200 gives 1.2k and 15000 gives 1.5w.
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

    public boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }
    protected int getLevelProgress(long currentPoints, long levelMinPoints, long levelMaxPoints) {
        // An empty or inverted range counts as complete, which also avoids dividing by zero.
        if (levelMaxPoints <= levelMinPoints) {
            return 100;
        }
        // Multiplying by 100 before dividing keeps integer precision, then the result is clamped:
        // 150 points in 100..200 gives 50, and points outside the range give 0 or 100.
        long progress = ((currentPoints - levelMinPoints) * 100) / (levelMaxPoints - levelMinPoints);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // A comma and space separate the parts, and only when both values are positive.
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;

        if (diff <= 0) return 0;

        // Rounds up to whole days: 25 hours left gives 2.
        return (int) ((diff + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    private boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The price is widened to long before multiplying, so the product cannot overflow int
        // before the comparison.
        return balance >= (long) giftPrice * giftCount;
    }

    public static boolean hasMoreData(int returnedCount, int pageSize) {
        // A non-positive page size always means there is no more data.
        if (pageSize <= 0) {
            return false;
        }
        // A full page signals that more may follow; a short page ends paging.
        if (returnedCount >= pageSize) {
            return true;
        }
        return false;
    }
}
