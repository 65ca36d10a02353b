package app.driver2

/** The driver's offline map region: prov, the province of the installed map; ofrecer, the map id the server offers (null: none). */
class ChoiceItem(val prov: String, val ofrecer: String?)
