package app.driver2;

/** Marcas de teléfono reconocidas, con el nombre que se les muestra al usuario. */
public enum PhoneBrand {
    XIAOMI("Xiaomi, Redmi o POCO"),
    HUAWEI("Huawei u Honor"),
    SAMSUNG("Samsung"),
    OPPO("Oppo, Realme o OnePlus"),
    VIVO("Vivo"),
    TRANSSION("Tecno, Infinix o itel"),
    /**
     * The fallback constant's label is a generic phrase, not a brand name.
     */
    OTRA("tu teléfono");

    /** Nombre para mostrar. */
    public final String label;

    PhoneBrand(String label) {
        this.label = label;
    }
}
