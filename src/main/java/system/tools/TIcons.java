/*
 * Enumerates named icons, each holding one int code point; toString turns that code into a
 * one-character String, so a constant can be used directly wherever text is expected.
 */
package system.tools;

public enum TIcons {
    ok1(0xF00C),
    ok2(0xF05D),
    ok3(0xF058),
    cancel1(0xF00D),
    cancel2(0xF05C),
    cancel3(0xF057),
    plus(0xF067),
    plusCart(0xF217),
    cart(0xF07A),
    truck(0xF0D1),
    amazon(0xF270),
    minus(0xF068),
    print(0xF02f),
    pdf(0xf1c1),
    fragezeichen(0xF059),
    info(0xF05A),
    eject(0xF052),
    kopie(0xf0c5),
    telefon(0xf095),
    refresh(0xf021),
    liste(0xf0ca),
    undo(0xf0e2),
    zahnrad(0xF013),
    zahnraeder(0xf085),
    suche(0xf002),
    save(0xf0c7),
    upload(0xf093),
    barchart(0xf080),
    sanduhr(0xf253),
    ausrufezeichen(0xf071),
    play(0xf01d),
    money(0xf0d6),
    papierkorbHell(0xf014),
    papierkorbDunkel(0xf1f8),
    ordnerOffenHell(0xf115),
    image(0xF03e),
    ordnerOffenDunkel(0xf07c),
    download(0xf0ed),
    user(0xf007),
    euro(0xf153),
    mail(0xf0e0),
    sternHalb(0xF123),
    laptop(0xf109),
    kalenderKreuz(0xF273),
    kalenderMinus(0xF272),
    kalenderPlus(0xF271),
    kalenderOk(0xF274),
    kalenderLeer(0xf133),
    kalender(0xf073),
    ersetzen(0xf0ec),
    blitz(0xf0e7),
    globus(0xF0AC),
    bank(0xF19C),
    paypal(0xF1F4),
    schluessel(0xf084),
    edit(0xf044),
    check(0xf046),
    archiv(0xf187),
    pfeilImKreisNachRechts(0xf0a9),
    pfeilNachOben(0xf176),
    pfeilNachUnten(0xf175),

    ;

    /**
     * Code point given to the constructor; every value listed here lies below 0x10000, so it fits
     * in one char.
     */
    private final int unicode;

    TIcons(int code) {
        this.unicode = code;
    }

    @Override
    public String toString() {
        // The cast keeps only the low 16 bits, so a code above 0xFFFF would yield a different
        // character; for example, ok1 (0xF00C) yields the single char U+F00C.
        return new Character((char)unicode).toString();
    }
}
