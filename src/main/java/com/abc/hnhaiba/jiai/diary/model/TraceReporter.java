/*
 * Builds display text for VIP status, chat previews, unread badges, profile details and activity
 * times. It also derives small values such as remaining VIP days, intimacy level, zodiac sign and
 * an order-independent conversation key. No fields are kept: each method works only from its
 * arguments, and the time-based ones read the current clock or calendar when called.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceReporter {
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        // Levels 1 and 2 have fixed labels, and level 3 and above append the number, so 3 gives
        // "SVIP3".
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    public int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        if (expireTime <= now) {
            return 0;
        }
        // Rounds up to whole days by adding one day minus one millisecond before dividing. So 25
        // hours left gives 2, and even one millisecond left gives 1.
        return (int) ((expireTime - now + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder text = new StringBuilder();
        // Non-positive values are left out, and the separator appears only when both parts are
        // present.
        if (heightCm > 0) {
            text.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(weightKg).append("kg");
        }
        return text.toString();
    }

    protected String buildThumbnailUrl(String imageUrl, int widthPx) {
        if (imageUrl == null || imageUrl.isEmpty() || widthPx <= 0) {
            return imageUrl;
        }
        // The width segment follows "&" if the URL already has a query string, otherwise "?".
        // Null, empty URLs and non-positive widths pass through unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + widthPx;
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day in that month of the following sign. Earlier days keep index
        // month-1, and later ones move to index month. For example, March 21 gives index 3, Aries,
        // and December 22 gives 12, which % 12 wraps to Capricorn.
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dayBoundary[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    public boolean isMessageRecallable(long sendTime) {
        // Inclusive two-minute window, and a non-positive send time is rejected.
        return sendTime > 0 && System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+", while zero and negative counts give an empty label.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    protected String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces, and the cut point here is 27 characters before "...".
        String preview = text.replace("\n", " ").trim();
        if (preview.length() > 27) {
            return preview.substring(0, 27) + "...";
        }
        return preview;
    }

    public int getIntimacyLevel(int intimacyScore) {
        // The level is the number of thresholds reached, from 0 to 5. A score of 300 reaches 10,
        // 97 and 299, which gives 3.
        int[] thresholds = {10, 97, 299, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) {
                level++;
            }
        }
        return level;
    }

    public String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division, then one decimal in the US locale so the separator is always a dot: 10
        // over 3 gives "3.3". A month count of zero or less returns a bare "0".
        float avg = total / (float) monthCount;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Gives the same result as getAveragePerMonth, because the cast applies to total before
        // dividing.
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation is a system one when its id starts with "official_" or equals exactly
        // "8888".
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagText = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting. At most three tags are kept,
            // joined here with " / ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (tagCount > 0) {
                tagText.append(" / ");
            }
            tagText.append(tag.trim());
            tagCount++;
            if (tagCount >= 3) {
                break;
            }
        }
        return tagText.toString();
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes, and a future time gives a negative count,
        // which shows "Online". Anything under 5 minutes is "Online", and a full day or more is
        // "Offline".
        long diffMinutes = (now - lastActiveTime) / 60000;

        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 60 * 24) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private static String getPostTimeText(long postTime) {
        Calendar postCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A different calendar year shows the full date, because the day-of-year difference below
        // is only comparable within one year.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // A difference of 0 shows the time and 1 shows "yesterday". Anything else, including a
        // later date this year, shows month-day.
        int day = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (day == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public int getInfoCompleteness(String nickname, String avatar, String bio, int guardCount) {
        int part = 0;
        if (nickname != null && !nickname.isEmpty()) {
            part += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            part += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            part += 20;
        }
        // Same scoring as TracePresenter.getInfoCompleteness: a negative guardCount lowers the
        // total, and only the top is capped at 100.
        part += Math.min(guardCount, 6) * 5;
        return Math.min(part, 100);
    }

    private long calculateGiftTotal(int unitPrice, int giftCount) {
        // A unit price below 0 becomes 0 and a count below 1 becomes 1, so a zero count is charged
        // as one gift. The long cast keeps the product from overflowing int.
        return (long) Math.max(unitPrice, 0) * Math.max(giftCount, 1);
    }

    private int parseSafeInt(String value) {
        // Null, blank and non-numeric input all map to 0, so a result of 0 cannot tell a real zero
        // from bad input.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String buildConversationKey(String myUid, String friendUid) {
        if (myUid == null || friendUid == null) {
            return "";
        }
        // Orders the ids lexicographically so both users derive the same key: "b" and "a" give
        // "a_b" from either side.
        if (myUid.compareTo(friendUid) < 0) {
            return myUid + "_" + friendUid;
        }
        return friendUid + "_" + myUid;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1 to 60 seconds inclusive, in milliseconds.
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }
}
