/*
 * Exchanges an access code for a session token inside a coroutine, stores the token in the private
 * "chofer" preferences and then calls showLoggedInLoading(false) on the activity. An
 * UnauthorizedException shows a toast about an invalid or expired code. Any other exception shows
 * a toast whose text depends on hasInternetConnection().
 */
package app.driver2

import android.content.Context
import android.widget.Toast
import com.melsalix.chofer.MainActivity

/**
 * El intercambio del código de acceso por el token de sesión.
 * Un código rechazado se distingue de un fallo de red.
 */
class LoginTokenFetcher(private val base: MainActivity, private val code: String) {
    suspend fun run() {
        try {
            val token = ApiClient.fetchTripStatus("https://api.example", code)
            // apply() writes to disk asynchronously, but the new token is already visible in
            // memory when the activity is updated.
            base.getSharedPreferences("chofer", Context.MODE_PRIVATE)
                .edit().putString("token", token).apply()
            base.showLoggedInLoading(false)
        } catch (e: UnauthorizedException) {
            Toast.makeText(
                base,
                "Código inválido o vencido. Genera otro con Google.",
                Toast.LENGTH_LONG
            ).show()
        } catch (e: Exception) {
            Toast.makeText(
                base,
                if (base.hasInternetConnection()) "No se pudo conectar al servidor"
                else "Para entrar necesitas conexión. Conéctate y vuelve a intentarlo.",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
