/*
 * Holds one ban record and turns its unban date into a German countdown text. Apart from
 * getBannerName, which asks NameFetcher on each call, every getter only returns a constructor
 * argument.
 */
package eu.welbetia.commons.player.ban;

import eu.welbetia.commons.player.uuid.NameFetcher;

import java.util.Date;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class BanData {

    private BanReason   reason;
    private UUID        banner;
    private String      customMessage;
    private Date        unbanDate;
    private String      proof;

    public BanData(BanReason reason, UUID banner, String customMessage, Date unbanDate, String proof) {
        this.reason = reason;
        this.banner = banner;
        this.customMessage = customMessage;
        this.unbanDate = unbanDate;
        this.proof = proof;
    }

    public BanReason getReason() {
        return reason;
    }

    public UUID getBanner() {
        return banner;
    }

    public boolean hasCustomReason() {
        return getReason() == BanReason.CUSTOM;
    }

    public String getCustomMessage() {
        return customMessage;
    }

    public Date getUnbanDate() {
        return unbanDate;
    }

    public String getProof() {
        return proof;
    }

    public String getBannerName() {
        return NameFetcher.getRequest(banner);
    }

    public String getTimeTillUnban() {
        // The assert only runs when assertions are enabled; otherwise a null unban date fails with
        // a NullPointerException on the next line.
        assert getUnbanDate() != null;

        DateTime end = new DateTime(getUnbanDate().getTime());
        DateTime now = new DateTime(new Date().getTime());
        // yearMonthDayTime has no weeks field, so whole weeks stay in the day count; once the
        // unban date has passed, the fields turn negative.
        Period period = new Period(now, end, PeriodType.yearMonthDayTime());

        // Every field is printed, even when zero, with at least two digits and the singular suffix
        // used for a value of 1. For example, 1 day, 3 hours and 5 minutes left gives "00 Jahre,
        // 00 Monate, 01 Tag und 03 Stunden, 05 Minuten, 00 Sekunden".
        PeriodFormatter formatter = new PeriodFormatterBuilder()
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendYears()
                .appendSuffix(" Jahr", " Jahre")
                .appendSeparator(", ")
                .appendMonths()
                .appendSuffix(" Monat", " Monate")
                .appendSeparator(", ")
                .appendDays()
                .appendSuffix(" Tag", " Tage")
                .appendSeparator(" und ")
                .appendHours()
                .appendSuffix(" Stunde", " Stunden")
                .appendSeparator(", ")
                .appendMinutes()
                .appendSuffix(" Minute", " Minuten")
                .appendSeparator(", ")
                .appendSeconds()
                .appendSuffix(" Sekunde", " Sekunden")
                .toFormatter();

        return period.toString(formatter);
    }
}
