// The guide in this app: from the driver's position to the destination (d = "lat,lng"), the
// distance left said aloud through driverapp://decir every kilometre, and on arrival.
(function () {
  var q = new URLSearchParams(location.search);
  var v = (q.get('d') || '').split(',').map(Number);
  var d = v.length == 2 && !isNaN(v[0]) && !isNaN(v[1]) ? v : null;
  var pos = null, dicho = null;
  function km(a, b) {
    var r = Math.PI / 180, x = (b[1] - a[1]) * r * Math.cos((a[0] + b[0]) / 2 * r), y = (b[0] - a[0]) * r;
    return Math.sqrt(x * x + y * y) * 6371;
  }
  function decir(t) { Lienzo.abrir('driverapp://decir?t=' + encodeURIComponent(t)); }
  Lienzo.capa(function () {
    if (pos && d) Lienzo.linea([pos, d], '#ffc107');
    if (d) Lienzo.punto(d[0], d[1], '#f44336', 9);
    if (pos) Lienzo.punto(pos[0], pos[1], '#ffffff', 7);
  });
  window.posicionChofer = function (lat, lng) {
    var primera = !pos;
    pos = [lat, lng];
    if (primera) Lienzo.centrar(lat, lng); else Lienzo.dibujar();
    if (!d) return;
    var falta = km(pos, d), paso = falta < 0.05 ? 0 : Math.ceil(falta);
    if (paso === dicho) return;
    dicho = paso;
    decir(paso === 0 ? 'Llegaste al destino' : 'Faltan ' + paso + ' kilómetros');
    document.getElementById('aviso').textContent = paso === 0 ? 'Llegaste' : 'Faltan ' + falta.toFixed(1) + ' km';
    document.getElementById('aviso').style.display = 'block';
  };
  document.getElementById('mas').onclick = function () { Lienzo.zoomEn(1); };
  document.getElementById('menos').onclick = function () { Lienzo.zoomEn(-1); };
  document.getElementById('centrar').onclick = function () { var c = pos || d; if (c) Lienzo.centrar(c[0], c[1]); };
  if (d) Lienzo.centrar(d[0], d[1]); else Lienzo.dibujar();
})();
